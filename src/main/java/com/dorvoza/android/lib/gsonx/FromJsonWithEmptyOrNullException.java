package com.dorvoza.android.lib.gsonx;

/**
 * fromJson was given null or empty text, which has no object to parse.
 */
public class FromJsonWithEmptyOrNullException extends JsonParseException {

    public FromJsonWithEmptyOrNullException() {
        super("json is null or empty");
    }
}
