package com.dorvoza.readawrite.dataaccess.webservice.common;

/**
 * The JSON wrapper of every web API reply: {"status": {...}, "data": ...}. The data part is null
 * for failures and for calls that return nothing.
 */
public class ResponseBody<T> {

    private Status status;
    private T data;

    public ResponseBody() {
    }

    public ResponseBody(Status status, T data) {
        this.status = status;
        this.data = data;
    }

    /**
     * A body made on this side for a failure that has no server reply.
     */
    public static <T> ResponseBody<T> failure(Status status) {
        return new ResponseBody<>(status, null);
    }

    /**
     * Never null: a reply without a status part reads as an unreadable reply.
     */
    public Status getStatus() {
        if (status == null) {
            return new Status(Status.PARSE_FAILURE_STATUS_CODE, "missing status");
        }
        return status;
    }

    public T getData() {
        return data;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setData(T data) {
        this.data = data;
    }
}
