package util

/** Runs [block] only when [condition] is true. */
inline fun runIf(condition: Boolean, block: () -> Unit) {
    if (condition) block()
}
