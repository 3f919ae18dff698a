/*
 * Gson adapter for Boolean fields that turns the server's mixed encodings into true, false or
 * null, and writes back plain JSON booleans or null.
 */
package jsonadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a flag however the server writes it: true/false, 1/0 (any non-zero number is true), or
 * the same as strings ("1", "true"). null and "" read as null.
 */
public class BooleanAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case NULL:
                in.nextNull();
                return null;
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // Read as a double, so 0 and 0.0 both give false, while 2 or -1 give true.
                return in.nextDouble() != 0;
            case STRING:
                String text = in.nextString().trim();
                if (text.isEmpty()) {
                    return null;
                }
                // Word matches ignore case, so "TRUE" and "False" count.
                if ("true".equalsIgnoreCase(text)) {
                    return true;
                }
                if ("false".equalsIgnoreCase(text)) {
                    return false;
                }
                try {
                    // Other strings fall back to a number: "0" gives false, "5" gives true, and
                    // "yes" fails to parse and reads as null.
                    return Double.parseDouble(text) != 0;
                } catch (NumberFormatException e) {
                    return null;
                }
            default:
                // Arrays and objects are skipped whole, which leaves the reader at the next field,
                // and read as null.
                in.skipValue();
                return null;
        }
    }
}
