package base

/**
 * A screen or list whose content can be loaded again, as its retry row or pull-to-refresh asks.
 * The request has several names across the screens (onTapToRetry, onRetry, refresh, onRefresh);
 * each passes on to the next, so a screen overrides the one it handles and every name reaches it.
 * A screen that overrides none has nothing to reload.
 */
interface RefreshableAdapter {
    /** The retry row of a failed list was tapped. */
    fun onTapToRetry() = onRetry()

    fun onRetry() = refresh()

    fun refresh() = onRefresh()

    /** Loads the content again. */
    fun onRefresh() {}
}
