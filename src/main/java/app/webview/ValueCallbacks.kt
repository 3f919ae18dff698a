package app.webview

/**
 * getSelectedId may return null, so callers must handle having no selection.
 */
interface ValueCallbacks {
    fun setVisibleCount(value: Int)
    fun setEnabledState(value: Boolean)
    fun getSelectedId(): Int?
}
