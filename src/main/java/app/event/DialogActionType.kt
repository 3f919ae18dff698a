package app.event

/**
 * The button a dialog was closed with, as the screens that take it as an enum name it: the same
 * two actions as [DialogAction].
 */
enum class DialogActionType {
    Confirm,
    Cancel;

    companion object {
        @JvmStatic
        fun of(action: DialogAction): DialogActionType = when (action) {
            DialogAction.Confirm -> Confirm
            DialogAction.Cancel -> Cancel
        }
    }
}
