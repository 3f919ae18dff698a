package listener

/**
 * Asked to load the shown content again (pull to refresh).
 */
interface RefreshListener {
    fun onRefresh()
}
