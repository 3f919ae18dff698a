package app.base

/**
 * What every chapter editing screen offers: a progress indicator, and its web editor, which
 * loads a URL or a javascript: script.
 */
interface BaseChapterView {
    fun setProgressVisible(isVisible: Boolean)

    fun loadEditorUrl(url: String)
}
