/*
 * Callback interface for a refresh request, with no arguments.
 */
package app.search

interface RefreshListener {
    fun onRefresh()
}
