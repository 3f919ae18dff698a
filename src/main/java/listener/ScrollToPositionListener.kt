package listener

/**
 * Told the position a detail screen moved to, so the list it came from can follow.
 */
interface ScrollToPositionListener {
    fun onScrollToPosition(position: Int)
}
