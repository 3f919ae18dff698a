/*
 * Receives a dialog's name and how it closed, as DialogController reports it.
 */
package app.event

fun interface DialogResultListener {
    fun onDialogResult(dialogName: String, result: DialogResult)
}
