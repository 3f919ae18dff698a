package app.async;

/**
 * What a Deferred delivers: its value, or the exception that kept it from having one.
 */
public final class TypedResult<T> {

    private final T value;
    private final Exception error;

    private TypedResult(T value, Exception error) {
        this.value = value;
        this.error = error;
    }

    public static <T> TypedResult<T> of(T value) {
        return new TypedResult<>(value, null);
    }

    public static <T> TypedResult<T> failed(Exception error) {
        return new TypedResult<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public T getValue() {
        return value;
    }

    public Exception getError() {
        return error;
    }
}
