package server;

/**
 * A failed call: the status code and description the reply carries. Thrown by a method handler and
 * turned into a reply with that status and no data.
 */
public class ApiException extends RuntimeException {

    /** The session token is missing or unknown. */
    public static final int INVALID_TOKEN = 401;
    /** A required field of the request is missing or malformed. */
    public static final int BAD_REQUEST = 2;
    /** The thing asked for does not exist. */
    public static final int NOT_FOUND = 10;
    /** The api/method pair is not served. */
    public static final int UNKNOWN_METHOD = 404;

    private final int code;

    public ApiException(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
