package dialogs

/** A one-button message dialog: title, message and the button's text. */
data class MessageDialogData(
    val title: String,
    val message: String,
    val buttonText: String,
)
