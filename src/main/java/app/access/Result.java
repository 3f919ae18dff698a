package app.access;

/**
 * Outcome of an operation: either a failure of type F or a success value of type S. A failure may
 * carry a null error (some callers use that for "cancelled"), and a success may carry a null
 * value. Built through ResultFactory.
 * <p>
 * The accessors come in several spellings because callers use each of them: value, data and
 * success name the success side; error and failure name the failure side.
 */
public final class Result<F, S> {

    private final boolean success;
    private final F error;
    private final S value;

    private Result(boolean success, F error, S value) {
        this.success = success;
        this.error = error;
        this.value = value;
    }

    static <F, S> Result<F, S> ofSuccess(S value) {
        return new Result<>(true, null, value);
    }

    static <F, S> Result<F, S> ofFailure(F error) {
        return new Result<>(false, error, null);
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }

    public boolean isError() {
        return !success;
    }

    public boolean isFailed() {
        return !success;
    }

    /**
     * True for a success, even one whose value is null.
     */
    public boolean hasValue() {
        return success;
    }

    /**
     * The success value, or null for a failure.
     */
    public S getValue() {
        return value;
    }

    public S value() {
        return value;
    }

    public S getData() {
        return value;
    }

    public S getSuccess() {
        return value;
    }

    /**
     * The failure, or null for a success.
     */
    public F getError() {
        return error;
    }

    public F error() {
        return error;
    }

    public F getFailure() {
        return error;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Result)) return false;
        Result<?, ?> that = (Result<?, ?>) other;
        return success == that.success
                && (error == null ? that.error == null : error.equals(that.error))
                && (value == null ? that.value == null : value.equals(that.value));
    }

    @Override
    public int hashCode() {
        int result = success ? 1 : 0;
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return success ? "Success(" + value + ")" : "Failure(" + error + ")";
    }
}
