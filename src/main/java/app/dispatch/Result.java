package app.dispatch;

/**
 * Finished outcome of a task: it succeeded with a result, failed with an exception, or was
 * canceled. Only a successful one has a result, and only a failed one has an exception.
 */
public final class Result<T> {

    private final T result;
    private final Exception exception;
    private final boolean canceled;

    private Result(T result, Exception exception, boolean canceled) {
        this.result = result;
        this.exception = exception;
        this.canceled = canceled;
    }

    public static <T> Result<T> forResult(T result) {
        return new Result<>(result, null, false);
    }

    public static <T> Result<T> forException(Exception exception) {
        if (exception == null) throw new NullPointerException("exception");
        return new Result<>(null, exception, false);
    }

    public static <T> Result<T> forCanceled() {
        return new Result<>(null, null, true);
    }

    public boolean isSuccessful() {
        return !canceled && exception == null;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * The result of a successful task. Asking a failed task throws its exception wrapped, and a
     * canceled one throws IllegalStateException.
     */
    public T getResult() {
        if (canceled) throw new IllegalStateException("Result is canceled");
        if (exception != null) throw new IllegalStateException("Result failed", exception);
        return result;
    }

    /**
     * The failure, or null when the task succeeded or was canceled.
     */
    public Exception getException() {
        return exception;
    }
}
