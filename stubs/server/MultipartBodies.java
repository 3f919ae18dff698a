package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

/**
 * Reads a multipart/form-data body (the app's picture uploads) into the JSON body methods see:
 * a JSON part (the "data" part) gives the fields, and each file part is kept under "_files" by
 * its part name, with its file name, content type and bytes (Base64, as JSON holds no bytes).
 */
final class MultipartBodies {

    static final String FILES = "_files";

    private MultipartBodies() {
    }

    static boolean isMultipart(String contentType) {
        return contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data");
    }

    static JsonObject parse(String contentType, byte[] body) {
        JsonObject result = new JsonObject();
        JsonObject files = new JsonObject();
        String boundary = boundaryOf(contentType);
        if (boundary == null) {
            return result;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            // "--" after a delimiter ends the body.
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart = skipLineBreak(body, partStart);
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            // The line break before the next delimiter belongs to the delimiter.
            int partEnd = next;
            if (partEnd >= 2 && body[partEnd - 2] == '\r' && body[partEnd - 1] == '\n') {
                partEnd -= 2;
            }
            readPart(Arrays.copyOfRange(body, partStart, partEnd), result, files);
            start = next;
        }
        if (files.size() > 0) {
            result.add(FILES, files);
        }
        return result;
    }

    private static void readPart(byte[] part, JsonObject result, JsonObject files) {
        byte[] separator = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int headerEnd = indexOf(part, separator, 0);
        if (headerEnd < 0) {
            return;
        }
        String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
        byte[] content = Arrays.copyOfRange(part, headerEnd + separator.length, part.length);
        String name = null;
        String fileName = null;
        String type = null;
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                fileName = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(line.indexOf(':') + 1).trim();
            }
        }
        if (name == null) {
            return;
        }
        if (fileName != null) {
            JsonObject file = new JsonObject();
            file.addProperty("filename", fileName);
            file.addProperty("content_type", type);
            file.addProperty("base64", Base64.getEncoder().encodeToString(content));
            files.add(name, file);
            return;
        }
        String text = new String(content, StandardCharsets.UTF_8);
        if (type != null && type.contains("json")) {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) {
                for (String key : element.getAsJsonObject().keySet()) {
                    result.add(key, element.getAsJsonObject().get(key));
                }
                return;
            }
        }
        result.addProperty(name, text);
    }

    /** The bytes of the file part named name, or null when the body had none. */
    static byte[] file(JsonObject body, String name) {
        if (!body.has(FILES) || !body.getAsJsonObject(FILES).has(name)) {
            return null;
        }
        String encoded = body.getAsJsonObject(FILES).getAsJsonObject(name).get("base64").getAsString();
        return Base64.getDecoder().decode(encoded);
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String trimmed = piece.trim();
            if (trimmed.startsWith(key + "=")) {
                String value = trimmed.substring(key.length() + 1);
                if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static String boundaryOf(String contentType) {
        String value = attribute(contentType, "boundary");
        return value == null || value.isEmpty() ? null : value;
    }

    private static int skipLineBreak(byte[] body, int index) {
        if (index + 1 < body.length && body[index] == '\r' && body[index + 1] == '\n') {
            return index + 2;
        }
        return index;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
