package extensions

/**
 * A copy of the list with every element matching predicate swapped for newItem; the order and
 * the other elements stay as they are.
 */
fun <T> List<T>.replace(newItem: T, predicate: (T) -> Boolean): List<T> =
    map { if (predicate(it)) newItem else it }
