package common

import androidx.fragment.app.Fragment
import app.event.ButtonConfig
import app.event.DialogResultListener
import app.event.DialogUtils
import com.dorvoza.readawrite.business.users.DialogConfig

/**
 * Shows a one-button message: [data] holds the title (text), the message (hint) and the button
 * label (contentDescription). Nothing shows when the fragment has no activity.
 */
fun Fragment.showAlert(cancelable: Boolean, data: ButtonConfig, listener: DialogResultListener) {
    DialogUtils.showDialog(this, cancelable, data, listener)
}

/**
 * Shows a one-button message from [dialogConfig]'s title, message and button text.
 */
fun Fragment.showAlert(cancelable: Boolean, dialogConfig: DialogConfig, listener: DialogResultListener) {
    showAlert(
        cancelable,
        ButtonConfig(dialogConfig.title, dialogConfig.message, dialogConfig.buttonText ?: dialogConfig.okButtonText),
        listener,
    )
}
