package app.access;

/**
 * Answer of an asynchronous call: exactly one of onSuccess or onFailure runs. onFailure gets the
 * status code, a message for the user (may be null) and the cause when there is one.
 */
public interface ResultCallback<T> {

    void onSuccess(T data);

    void onFailure(int code, String message, Throwable throwable);
}
