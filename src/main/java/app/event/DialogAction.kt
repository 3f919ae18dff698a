package app.event

/**
 * The button a dialog was closed with. Positive and Negative name the same actions as Confirm
 * and Cancel.
 */
sealed class DialogAction {
    /** The positive (confirm) button. */
    object Confirm : DialogAction()

    /** The negative (cancel) button. */
    object Cancel : DialogAction()

    companion object {
        @JvmField
        val Positive: DialogAction = Confirm

        @JvmField
        val Negative: DialogAction = Cancel
    }
}
