package app.braberio

/**
 * Small helpers shared without an instance.
 */
object SingletonHolder {
    /** Runs [block] only when [condition] is true. */
    inline fun runIf(condition: Boolean, block: () -> Unit) {
        if (condition) block()
    }
}
