package com.dorvoza.android.lib.gsonx;

/**
 * An object Gson could not serialize. Keeps the object for logging.
 */
public class ToJsonException extends JsonParseException {

    private final transient Object data;

    public ToJsonException(Object data, Throwable cause) {
        super("Unable to convert to json: " + (data == null ? "null" : data.getClass().getName()), cause);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
