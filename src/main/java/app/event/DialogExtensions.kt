package app.event

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Shows an alert over this fragment's activity. Screens name the data and the callback
 * differently; whichever data and callback are given are used. Positional order: dialog name,
 * cancelable, data, callback.
 */
fun Fragment.showAlertDialog(
    dialogName: String? = null,
    cancelable: Boolean = true,
    dialogData: AlertDialogData? = null,
    callback: DialogCallback? = null,
    data: AlertDialogData? = null,
    alertDialogData: AlertDialogData? = null,
    alertData: AlertDialogData? = null,
    listener: DialogCallback? = null,
    dialogCallback: DialogCallback? = null,
    resultDialog: DialogCallback? = null
) {
    val shown = dialogData ?: data ?: alertDialogData ?: alertData ?: return
    val action = callback ?: listener ?: dialogCallback ?: resultDialog ?: DialogCallback { _, _ -> }
    DialogUtils.showDialog(this, dialogName, cancelable, shown, action)
}

/**
 * Shows an alert whose result goes to a DialogResultListener: Positive for the confirm button,
 * Negative for the other, Dismissed for any other close.
 */
fun Fragment.showAlertDialog(
    cancelable: Boolean = true,
    dialogData: AlertDialogData,
    listener: DialogResultListener
) {
    DialogUtils.showDialog(this, "", cancelable, dialogData, object : DialogCallback {
        override fun onDialogAction(dialogName: String, actionType: DialogAction) {
            listener.onDialogResult(
                dialogName,
                when (actionType) {
                    DialogAction.Confirm -> DialogResult.Positive
                    DialogAction.Cancel -> DialogResult.Negative
                    else -> DialogResult.Dismissed
                }
            )
        }
    })
}

/**
 * Shows a one-button message from a ButtonConfig; the listener hears Dismissed for the button and
 * Cancelled for any other close.
 */
fun Fragment.showAlertDialog(
    cancelable: Boolean = true,
    buttonConfig: ButtonConfig,
    callback: DialogResultListener
) {
    DialogUtils.showDialog(this, "", cancelable, buttonConfig, callback)
}

/**
 * Shows an alert over this fragment's activity; as showAlertDialog, under the names other
 * screens use.
 */
fun Fragment.showDialog(
    dialogName: String? = null,
    isCancelable: Boolean = true,
    dialogData: AlertDialogData? = null,
    callback: DialogCallback? = null,
    data: AlertDialogData? = null,
    listener: DialogCallback? = null
) {
    val shown = dialogData ?: data ?: return
    val action = callback ?: listener ?: DialogCallback { _, _ -> }
    DialogUtils.showDialog(this, dialogName, isCancelable, shown, action)
}

/**
 * Shows a one-button message from a ButtonConfig over this fragment's activity.
 */
fun Fragment.showDialog(
    cancelable: Boolean = true,
    config: ButtonConfig? = null,
    buttonConfig: ButtonConfig? = null,
    listener: DialogResultListener? = null
) {
    val shown = config ?: buttonConfig ?: return
    DialogUtils.showDialog(this, "", cancelable, shown, listener ?: DialogResultListener { _, _ -> })
}

/**
 * Shows a message from a DialogConfig (title, message, button texts) over this fragment's
 * activity; the listener hears Positive for the button and Cancelled for any other close.
 */
fun Fragment.showDialog(
    isCancelable: Boolean = true,
    config: com.dorvoza.readawrite.business.users.DialogConfig,
    listener: DialogResultListener
) {
    val buttonConfig = ButtonConfig(
        title = config.title,
        message = config.message,
        positiveText = config.buttonText ?: config.okButtonText,
        negativeText = config.cancelButtonText
    )
    DialogUtils.showDialog(this, "", isCancelable, buttonConfig, DialogResultListener { name, result ->
        listener.onDialogResult(name, if (result == DialogResult.Dismissed) DialogResult.Positive else result)
    })
}

/**
 * Shows an alert over this activity.
 */
fun FragmentActivity.showDialog(
    dialogData: AlertDialogData? = null,
    listener: DialogCallback? = null,
    dialog: AlertDialogData? = null,
    callback: DialogCallback? = null,
    dialogName: String = "",
    cancelable: Boolean = true
) {
    val shown = dialogData ?: dialog ?: return
    val action = listener ?: callback ?: DialogCallback { _, _ -> }
    DialogUtils.showDialog(this, dialogName, cancelable, shown, action)
}

/**
 * Shows a confirm/cancel alert over this fragment's activity; the callback hears Confirm or Cancel.
 */
fun Fragment.showConfirmationDialog(data: AlertDialogData, callback: DialogCallback) {
    DialogUtils.showDialog(this, "", data.isCancellable, data, callback)
}
