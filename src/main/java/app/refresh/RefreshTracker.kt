package app.refresh

/**
 * Whether a screen's data was loaded since it was last marked stale.
 */
class RefreshTracker {
    private var fresh = false

    fun markFresh(isFresh: Boolean) {
        fresh = isFresh
    }

    fun isFresh(): Boolean = fresh
}
