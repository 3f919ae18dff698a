package jsonadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads an integer however the server writes it: a number (12, 12.0), a numeric string ("12"),
 * or a boolean (true 1, false 0). null, "" and text that is no number read as null, which leaves
 * a primitive field at its default.
 */
public class IntegerAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case NULL:
                in.nextNull();
                return null;
            case BOOLEAN:
                return in.nextBoolean() ? 1 : 0;
            case NUMBER:
            case STRING:
                String text = in.nextString().trim();
                if (text.isEmpty()) {
                    return null;
                }
                try {
                    return Integer.valueOf(text);
                } catch (NumberFormatException e) {
                    try {
                        return (int) Double.parseDouble(text);
                    } catch (NumberFormatException notNumber) {
                        return null;
                    }
                }
            default:
                in.skipValue();
                return null;
        }
    }
}
