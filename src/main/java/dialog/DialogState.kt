package dialog

/**
 * Whether an error dialog is shown, and the message it shows (null for the default text).
 */
data class DialogState(
    val isShowing: Boolean,
    val message: String? = null,
)
