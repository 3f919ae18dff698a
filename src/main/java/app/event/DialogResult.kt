package app.event

/**
 * Dismissed when closed through DialogController.dismiss; Cancelled for any other close.
 */
sealed class DialogResult {
    object Dismissed: DialogResult()
    object Cancelled: DialogResult()
}
