package jsonadapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * For values declared only as Object (e.g. a generic field), writes the JSON the given serializer
 * makes of the value, so the value is written by its runtime type with the same null policy as
 * the Gson instance the serializer stands for. Reading is left to Gson.
 */
public class NullSafeSerializerFactory<T> implements TypeAdapterFactory {

    /**
     * Turns a value into JSON text.
     */
    public interface Serializer {
        String serialize(Object value);
    }

    private final Serializer serializer;

    public NullSafeSerializerFactory(Serializer serializer) {
        this.serializer = serializer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        if (type.getRawType() != Object.class) {
            return null;
        }
        final TypeAdapter<R> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<R>() {
            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else if (value.getClass() == Object.class) {
                    out.beginObject();
                    out.endObject();
                } else {
                    out.jsonValue(serializer.serialize(value));
                }
            }

            @Override
            public R read(JsonReader in) throws IOException {
                return delegate.read(in);
            }
        };
    }
}
