package app.reader.settings

/**
 * Interface for components that can refresh.
 */
interface Refreshable {
    /**
     * Refresh the displayed data.
     */
    fun refresh()
}
