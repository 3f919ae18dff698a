package app.event

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import common.ConfirmDialogCallback
import common.ConfirmDialogData

/**
 * A two-button confirm dialog; the callback hears Positive or Negative for the buttons.
 */
fun Fragment.showConfirmDialog(dialogData: ConfirmDialogData, callback: ConfirmDialogCallback) {
    val context = context ?: return
    AlertDialog.Builder(context)
        .setTitle(dialogData.title)
        .setMessage(dialogData.message)
        .setPositiveButton(dialogData.positiveText) { _, _ -> callback.onAction("", DialogAction.Positive) }
        .setNegativeButton(dialogData.negativeText) { _, _ -> callback.onAction("", DialogAction.Negative) }
        .show()
}

/**
 * A one-button message from a ButtonConfig under [dialogName]; the listener hears Dismissed for
 * the button and Cancelled for any other close.
 */
fun Fragment.showConfirmDialog(dialogName: String?, cancelable: Boolean, data: ButtonConfig, listener: DialogResultListener) {
    DialogUtils.showDialog(this, dialogName ?: "", cancelable, data, listener)
}
