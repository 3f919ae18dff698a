package app.core

/**
 * Asks for more, or fresh, content of a list.
 */
interface LoadingListener {
    fun onMoreClick()

    fun onRefresh()
}
