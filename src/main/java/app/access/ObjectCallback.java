package app.access;

/**
 * Answer of a call that returns one object. Besides success and failure, the server can report
 * that it is under maintenance, with a message or landing URL to show. A caller that only cares
 * about failures may leave onSuccess as it is.
 */
public interface ObjectCallback<T> {

    default void onSuccess(T data) {
    }

    void onFailure(int code, String message, Throwable throwable);

    void onServerMaintenance(String message);
}
