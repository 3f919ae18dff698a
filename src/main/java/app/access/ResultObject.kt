package app.access

/**
 * The same result under the name some callers give it.
 */
typealias ResultObject<F, S> = Result<F, S>
