package cache

/** The outcome of a write to a device cache; only failures carry anything. */
sealed class CacheResult {
    object Success : CacheResult()

    /** The write failed with [throwable]. */
    data class Failure(val throwable: Throwable) : CacheResult()
}
