/*
 * A single no-argument callback, onLoadMore, for listeners asked to load more content.
 */
package app.ui.sheet

interface LoadMoreListener {
    fun onLoadMore()
}
