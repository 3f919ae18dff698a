package app.access

/** A result holding value on its success side. */
fun <F, S> success(value: S): Result<F, S> = ResultFactory.success(value)

/** A result holding error on its failure side. */
fun <F, S> failure(error: F?): Result<F, S> = ResultFactory.failure(error)
