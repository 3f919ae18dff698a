package app.webview

/**
 * getFirstChapterItemPosition may return null, so callers must handle having no chapter item.
 */
interface ValueCallbacks {
    fun scrollToFirstContentRow(offset: Int)
    fun setLoadMoreVisible(visible: Boolean)
    fun getFirstChapterItemPosition(): Int?
}
