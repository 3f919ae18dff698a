package base

/**
 * A screen or list whose content can be loaded again, as its retry row or pull-to-refresh asks.
 * Tapping a failed list's retry row reloads as a refresh does unless the screen handles the tap
 * itself; a screen that overrides neither has nothing to reload.
 */
interface RefreshableAdapter {
    /** The retry row of a failed list was tapped. */
    fun onTapToRetry() = onRefresh()

    /** Loads the content again. */
    fun onRefresh() {}
}
