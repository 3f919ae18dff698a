package com.dorvoza.android.lib.gsonx;

/**
 * JSON text that Gson could not parse. Keeps the offending text for logging.
 */
public class FromJsonException extends JsonParseException {

    private final String json;

    public FromJsonException(String json, Throwable cause) {
        super("Unable to parse json: " + json, cause);
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
