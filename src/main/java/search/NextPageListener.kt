package search

/**
 * Asked for the next page when a list is scrolled near its end.
 */
interface NextPageListener {
    fun loadMore()
}
