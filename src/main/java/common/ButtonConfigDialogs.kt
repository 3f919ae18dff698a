package common

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.event.ButtonConfig
import app.event.DialogAction
import app.event.DialogCallback

/**
 * A message dialog from [config]: its title, message and one cancelling button. The button (and,
 * when [canCancel], backing out) reports DialogAction.Cancel to [callback].
 */
fun Fragment.showMessageDialog(canCancel: Boolean, config: ButtonConfig, callback: DialogCallback) {
    val context = context ?: return
    AlertDialog.Builder(context)
        .setTitle(config.title)
        .setMessage(config.message)
        .setCancelable(canCancel)
        .setNegativeButton(config.negativeText) { _, _ -> callback.onAction("", DialogAction.Cancel) }
        .setOnCancelListener { callback.onAction("", DialogAction.Cancel) }
        .show()
}
