/*
 * Gson adapter for Double fields that accepts numbers, numeric strings and booleans, and writes
 * back plain JSON numbers or null.
 */
package jsonadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a decimal number however the server writes it: a number or a numeric string. null, ""
 * and text that is no number read as null.
 */
public class DoubleAdapter extends TypeAdapter<Double> {

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Double read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case NULL:
                in.nextNull();
                return null;
            case BOOLEAN:
                // A boolean reads as 1.0 for true and 0.0 for false.
                return in.nextBoolean() ? 1.0 : 0.0;
            case NUMBER:
            case STRING:
                // For a NUMBER token Gson's nextString gives the number's text, so both token
                // kinds share one parse: "2.5" and 2.5 both give 2.5.
                String text = in.nextString().trim();
                if (text.isEmpty()) {
                    return null;
                }
                try {
                    return Double.valueOf(text);
                } catch (NumberFormatException e) {
                    return null;
                }
            default:
                // Arrays and objects are skipped whole and read as null.
                in.skipValue();
                return null;
        }
    }
}
