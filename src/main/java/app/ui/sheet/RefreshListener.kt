/*
 * A single no-argument callback, onRefresh, for listeners told to refresh.
 */
package app.ui.sheet

interface RefreshListener {
    fun onRefresh()
}
