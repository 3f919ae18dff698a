package common

import androidx.fragment.app.Fragment
import app.event.ButtonConfig
import app.event.DialogResultListener
import app.event.DialogUtils

/**
 * A one-button message named [dialogName] from a ButtonConfig; the listener hears Dismissed for
 * the button and Cancelled for any other close.
 */
fun Fragment.showMessageDialog(
    dialogName: String,
    cancelable: Boolean,
    data: ButtonConfig,
    listener: DialogResultListener
) {
    DialogUtils.showDialog(this, dialogName, cancelable, data, listener)
}
