package access

/**
 * The outcome type of app.access, under the package some callers import it from.
 */
typealias Result<F, S> = app.access.Result<F, S>
