package app.access

/**
 * Builds [Result] values. success/ok put a value on the success side; failure/error/err put one on
 * the failure side. A null failure is allowed: callers use it for a cancel with no message.
 */
object ResultFactory {

    @JvmStatic
    fun <F, S> success(value: S): Result<F, S> = Result.ofSuccess(value)

    @JvmStatic
    fun <F, S> ok(value: S): Result<F, S> = Result.ofSuccess(value)

    @JvmStatic
    fun <F, S> failure(error: F?): Result<F, S> = Result.ofFailure(error)

    @JvmStatic
    fun <F, S> error(error: F?): Result<F, S> = Result.ofFailure(error)

    @JvmStatic
    fun <F, S> err(error: F?): Result<F, S> = Result.ofFailure(error)
}
