package com.dorvoza.readawrite.dataaccess.webservice;

/**
 * What a suspended web call gives back: either the reply's data (isError false, flag true) or what
 * went wrong (isError true). The error is a Status for await and awaitWithoutStatus, and the whole
 * failed ResponseBody for awaitFailureWithData.
 */
public final class WebServiceResult<E, T> {

    private final E error;
    private final T data;
    private final boolean isError;

    private WebServiceResult(E error, T data, boolean isError) {
        this.error = error;
        this.data = data;
        this.isError = isError;
    }

    public static <E, T> WebServiceResult<E, T> success(T data) {
        return new WebServiceResult<>(null, data, false);
    }

    public static <E, T> WebServiceResult<E, T> failure(E error) {
        return new WebServiceResult<>(error, null, true);
    }

    public boolean isError() {
        return isError;
    }

    /**
     * Set when isError is true, null otherwise.
     */
    public E getError() {
        return error;
    }

    /**
     * The reply's data when isError is false; it may be null for calls that return nothing.
     */
    public T getData() {
        return data;
    }

    /**
     * True when the call succeeded, for calls whose answer is only whether they worked.
     */
    public boolean getFlag() {
        return !isError;
    }

    /**
     * Same as getError, for callers that read the result as error/value.
     */
    public E error() {
        return error;
    }

    /**
     * Same as getData, for callers that read the result as error/value.
     */
    public T value() {
        return data;
    }
}
