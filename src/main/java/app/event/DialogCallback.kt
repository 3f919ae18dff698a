package app.event

/**
 * Receives the button a dialog was closed with. Dialogs call onDialogAction; an implementation
 * overrides either onDialogAction (with either action type) or onAction.
 */
interface DialogCallback {
    fun onDialogAction(dialogName: String, actionType: DialogAction) {
        onDialogAction(dialogName, DialogActionType.of(actionType))
        onAction(dialogName, actionType)
    }

    /** The same action under its enum name; screens that take the enum override this one. */
    fun onDialogAction(dialogName: String, actionType: DialogActionType) {
        onDialogResult(dialogName, actionType)
    }

    /** The enum action again, under the name the reader's dialogs use. */
    fun onDialogResult(dialogName: String, actionType: DialogActionType) {}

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
