/*
 * Wraps an AlertDialog so that a named listener learns how it closed: dismiss records Dismissed
 * and cancel records Cancelled before closing a showing dialog, and onDismissed reports the
 * recorded result, then drops the dialog.
 */
package app.event

import androidx.appcompat.app.AlertDialog

class DialogController(
    private val listener: DialogResultListener?,
    private var dialog: AlertDialog?,
    private val dialogName: String
) : Dismissible {
    private var result: DialogResult? = null

    override fun dismiss() {
        result = DialogResult.Dismissed
        dismissDialog()
    }

    override fun onDismissed() {
        // A close made through neither dismiss nor cancel leaves result null, so it is reported as
        // Cancelled.
        listener?.onDialogResult(dialogName, result ?: DialogResult.Cancelled)
        dialog = null
    }

    fun cancel() {
        result = DialogResult.Cancelled
        dismissDialog()
    }

    private fun dismissDialog() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }
}
