package braberio

/**
 * A chat-novel editing screen that can tell the writer something went wrong.
 */
interface ChatEditorErrorView {
    fun showErrorMessage(message: String)
}
