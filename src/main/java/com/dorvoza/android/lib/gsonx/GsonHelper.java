/*
 * Builds two shared Gson instances that differ in null handling and date output, and wraps their
 * parse and write calls in this package's exceptions. Both instances use the same number, boolean
 * and date adapters. The null-serializing instance writes dates as "yyyy-MM-dd HH:mm:ss" and the
 * other writes them as ISO; both read dates as ISO. The null-safe factory's callback goes back
 * into toJson or toJsonSerializeNulls, so nested values are written with the same null policy.
 */
package com.dorvoza.android.lib.gsonx;

import jsonadapters.BooleanAdapter;
import jsonadapters.DoubleAdapter;
import jsonadapters.IntegerAdapter;
import jsonadapters.NullSafeSerializerFactory;

import datetime.DateTimeUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Locale;

public class GsonHelper {

    /**
     * Static initializers run in textual order, so these three fields must stay above the two Gson
     * fields; createGson reads them, and moving them below would register null adapters.
     */
    private static final JsonSerializer<Date> isoDateSerializer = (date, type, context) -> serializeDateIso(date, type, context);
    private static final JsonSerializer<Date> dateTimeSerializer = (date, type, context) -> serializeDateTime(date, type, context);
    private static final JsonDeserializer<Date> dateDeserializer = (jsonElement, type, deserializationContext) -> deserializeDate(jsonElement, type, deserializationContext);

    //region Gson Instances
    private static final Gson gson = createGson(false);
    private static final Gson gsonSerializeNulls = createGson(true);
    //endregion

    // region Construction

    private static Gson createGson(boolean serializeNulls) {

        // The date format is tied to the null policy, so switching instances also switches how
        // dates look in the output.
        JsonSerializer<Date> dateJsonSerializer = serializeNulls ? dateTimeSerializer : isoDateSerializer;

        // The lambdas reach the static Gson fields only when called, which is after both fields
        // are assigned.
        NullSafeSerializerFactory.Serializer nullSafeSerializer = serializeNulls ? o -> toJsonNullsWrapper(o) : o -> toJsonOmitNullsWrapper(o);

        return new GsonBuilder()
                .registerTypeAdapter(Date.class, dateJsonSerializer)
                .registerTypeAdapter(Date.class, dateDeserializer)
                .registerTypeAdapter(int.class, new IntegerAdapter())
                .registerTypeAdapter(Integer.class, new IntegerAdapter())
                .registerTypeAdapter(double.class, new DoubleAdapter())
                .registerTypeAdapter(Double.class, new DoubleAdapter())
                .registerTypeAdapter(Boolean.class, new BooleanAdapter())
                .registerTypeAdapter(boolean.class, new BooleanAdapter())
                .registerTypeAdapterFactory(new NullSafeSerializerFactory<>(nullSafeSerializer))
                .create();
    }
    //endregion

    public static <T> T fromJson(String json, Class<T> type) throws JsonParseException {

        // Null or empty input fails here instead of reaching Gson, which would return null for an
        // empty string.
        if (json == null || json.isEmpty()) {
            throw new FromJsonWithEmptyOrNullException();
        }

        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException err) {
            throw new FromJsonException(json, err);
        }
    }

    /**
     * Has the same checks and wrapping as the Class overload, but takes a reflective Type so
     * generic targets such as a parameterized list keep their element type.
     */
    public static <T> T fromJson(String json, Type type) throws JsonParseException {

        if (json == null || json.isEmpty()) {
            throw new FromJsonWithEmptyOrNullException();
        }

        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException err) {
            throw new FromJsonException(json, err);
        }
    }

    public static Gson getGson() {
        return gson;
    }

    public static Gson getGsonSerializeNulls() {
        return gsonSerializeNulls;
    }

    /**
     * Bound into the null-serializing instance's factory; the omit-nulls wrapper below plays the
     * same role for the default instance.
     */
    private static String toJsonNullsWrapper(Object data) {
        return toJsonSerializeNulls(data);
    }

    private static String toJsonOmitNullsWrapper(Object data) {
        return toJson(data);
    }

    private static JsonElement serializeDateIso(Date date, Type type, JsonSerializationContext context) {
        // A null date yields no element, so Gson writes or omits the null according to the
        // instance's policy.
        return date == null ? null : new JsonPrimitive(DateTimeUtil.formatIso(date, Locale.US));
    }

    private static JsonElement serializeDateTime(Date date, Type type, JsonSerializationContext context) {
        return date == null ? null : new JsonPrimitive(DateTimeUtil.format(date, "yyyy-MM-dd HH:mm:ss", Locale.US, DateTimeUtil.timeZone));
    }

    private static Date deserializeDate(JsonElement jsonElement, Type type, JsonDeserializationContext deserializationContext) throws com.google.gson.JsonParseException {
        // Takes the element's string form and parses it as ISO in a US locale, whichever instance
        // is reading.
        return jsonElement == null ? null : DateTimeUtil.parseIso(jsonElement.getAsString(), Locale.US);
    }

    public static String toJson(Object data) throws JsonParseException {

        try {
            // Uses the instance that omits null fields; a null argument itself produces the JSON
            // literal null.
            return gson.toJson(data);
        } catch (com.google.gson.JsonSyntaxException err) {
            throw new ToJsonException(data, err);
        }
    }

    public static <T> String toJsonSerializeNulls(T obj) throws JsonParseException
    {
        try {
            // Works like toJson, but null fields are written out and dates use the space-separated
            // pattern.
            return gsonSerializeNulls.toJson(obj);
        } catch (com.google.gson.JsonSyntaxException err) {
            throw new ToJsonException(obj, err);
        }
    }
}
