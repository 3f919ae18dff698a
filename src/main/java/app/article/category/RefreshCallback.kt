/*
 * Single hook for asking the listener to refresh.
 */
package app.article.category

interface RefreshCallback {
    fun onRefresh()
}
