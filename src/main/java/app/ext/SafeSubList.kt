package app.ext

/**
 * Like subList, but the bounds are clamped to the list, so it never throws: for example
 * listOf(1, 2, 3).safeSubList(0, 8) is [1, 2, 3].
 */
fun <T> List<T>.safeSubList(fromIndex: Int, toIndex: Int): List<T> {
    val from = fromIndex.coerceIn(0, size)
    val to = toIndex.coerceIn(from, size)
    return subList(from, to)
}
