package app.util

/**
 * Makes a when used as a statement exhaustive: reading this from its value makes the compiler
 * require every branch.
 */
val <T> T.exhaustive: T
    get() = this
