package com.dorvoza.readawrite.dataaccess.webservice.common;

/**
 * The status part of every reply: a numeric code, a short description and an optional message
 * key. Code 0 is success; negative codes are made on this side for failures that never reached the
 * server (no connection, HTTP errors, unreadable replies).
 */
public class Status {

    public static final int SUCCESS_CODE = 0;
    /**
     * No connection, time-out or any other I/O failure before a reply arrived.
     */
    public static final int CONNECTION_FAILURE_STATUS_CODE = -1;
    /**
     * The server answered with an HTTP error code.
     */
    public static final int HTTP_FAILURE_STATUS_CODE = -2;
    /**
     * The reply arrived but could not be read as a ResponseBody.
     */
    public static final int PARSE_FAILURE_STATUS_CODE = -3;
    /**
     * The session token was refused; the user has to sign in again.
     */
    public static final int INVALID_TOKEN_STATUS_CODE = 401;
    /**
     * The server is down for maintenance; the description holds the notice to show.
     */
    public static final int SERVER_MAINTENANCE_STATUS_CODE = 503;

    private int code;
    private String description;
    private String message;

    public Status() {
    }

    public Status(int code, String description) {
        this(code, description, null);
    }

    public Status(int code, String description, String message) {
        this.code = code;
        this.description = description;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /**
     * Never null: a reply without a description reads as "".
     */
    public String getDescription() {
        return description == null ? "" : description;
    }

    /**
     * The server's message key (e.g. "Article_publisherGetArticleList_NotFoundArticle"), or null.
     */
    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    /**
     * True for the failures made on this side: no connection, an HTTP error or an unreadable reply.
     */
    public boolean isNetworkFail() {
        return code == CONNECTION_FAILURE_STATUS_CODE || code == HTTP_FAILURE_STATUS_CODE
                || code == PARSE_FAILURE_STATUS_CODE;
    }

    @Override
    public String toString() {
        return "Status(code=" + code + ", description=" + description + ", message=" + message + ")";
    }
}
