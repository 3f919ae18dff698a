/*
 * A single callback a host implements to be told to refresh.
 */
package app.braberio

interface BrabeRioRefreshListener {
    fun onRefresh()
}
