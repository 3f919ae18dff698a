package app.event

/**
 * Marks a branch of a when that deliberately does nothing, so the when stays exhaustive.
 */
object WhenUtils {
    fun doNothing() = Unit
}
