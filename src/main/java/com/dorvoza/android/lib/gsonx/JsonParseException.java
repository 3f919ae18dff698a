package com.dorvoza.android.lib.gsonx;

/**
 * Base of the errors GsonHelper raises when converting to or from JSON. Unchecked, so callers
 * catch it only where they have a fallback.
 */
public class JsonParseException extends RuntimeException {

    public JsonParseException(String message) {
        super(message);
    }

    public JsonParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
