package paging

/**
 * A screen whose pager swiping can be turned off, e.g. while a page edits something.
 */
interface PagingControl {
    fun setPagingEnabled(enabled: Boolean)
}
