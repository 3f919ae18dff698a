package app.event

import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.business.users.DialogConfig

/** The texts of a one-button alert: its title, its message and the button's label. */
class DialogHelper(val title: String, val message: String, val button: String) {

    /** The same texts in the form the dialog shows. */
    fun toButtonConfig(): ButtonConfig = ButtonConfig(title, message, button)
}

/** Shows the alert described by dialogHelper; the listener hears how it was closed. */
fun Fragment.showAlertDialog(cancelable: Boolean = true, dialogHelper: DialogHelper, listener: DialogResultListener) {
    DialogUtils.showDialog(this, "", cancelable, dialogHelper.toButtonConfig(), listener)
}

/** Shows a two-button alert from a DialogConfig (its ok and cancel labels); callback hears the button. */
fun Fragment.showDialog(data: DialogConfig, callback: DialogCallback) {
    val alert = AlertDialogData(
        title = data.title,
        message = data.message,
        positiveText = data.okButtonText ?: data.buttonText,
        negativeText = data.cancelButtonText,
        bannerType = data.bannerType,
    )
    DialogUtils.showDialog(this, "", true, alert, callback)
}
