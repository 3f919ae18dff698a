package app.base

/**
 * What every chapter editing screen shows while it talks to the server: a progress indicator and
 * an error message.
 */
interface BaseChapterView {
    fun setProgressVisible(isVisible: Boolean)

    fun showError(errorMessage: String)
}
