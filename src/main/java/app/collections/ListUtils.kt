package app.collections

/**
 * Small list helpers for Java callers.
 */
object ListUtils {

    /** The element at [index], or null when the list is null or has no such index. */
    @JvmStatic
    fun <T> getOrNull(list: List<T>?, index: Int): T? = list?.getOrNull(index)
}
