package app.refresh

/**
 * A screen with pull-to-refresh.
 */
interface RefreshableView {
    fun setRefreshing(isRefreshing: Boolean)
}
