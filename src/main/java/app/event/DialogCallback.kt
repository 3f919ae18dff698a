package app.event

/**
 * Receives the button a dialog was closed with. Dialogs call onDialogAction; an implementation
 * overrides either onDialogAction or onAction.
 */
interface DialogCallback {
    fun onDialogAction(dialogName: String, actionType: DialogAction) {
        onAction(dialogName, actionType)
    }

    fun onAction(dialogName: String, actionType: DialogAction) {}
}

/**
 * A DialogCallback that hands each action to block.
 */
fun DialogCallback(block: (dialogName: String, actionType: DialogAction) -> Unit): DialogCallback =
    object : DialogCallback {
        override fun onDialogAction(dialogName: String, actionType: DialogAction) {
            block(dialogName, actionType)
        }
    }
