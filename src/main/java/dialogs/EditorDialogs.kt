package dialogs

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.event.AlertDialogData
import app.event.ButtonConfig
import app.event.DialogAction
import app.event.DialogCallback
import app.event.DialogUtils
import com.dorvoza.readawrite.R

/**
 * Shows a two-button alert over this fragment's activity and returns it, so the screen can close
 * it later; null when the fragment has no activity or the activity is finishing. The callback
 * hears Confirm for the positive button and Cancel for the negative one; either closes the dialog.
 */
fun Fragment.showConfirmDialog(dialogData: AlertDialogData, callback: DialogCallback): AlertDialog? {
    val context = activity ?: return null
    if (context.isFinishing) return null
    val builder = AlertDialog.Builder(context)
        .setTitle(dialogData.title)
        .setMessage(dialogData.message)
        .setCancelable(dialogData.isCancellable)
        .setPositiveButton(dialogData.positiveText ?: context.getString(R.string.ok_label), null)
    if (dialogData.negativeText != null) {
        builder.setNegativeButton(dialogData.negativeText, null)
    }
    val dialog = builder.show()
    dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
        dialog.dismiss()
        callback.onDialogAction("", DialogAction.Confirm)
    }
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener {
        dialog.dismiss()
        callback.onDialogAction("", DialogAction.Cancel)
    }
    return dialog
}

/**
 * Shows a one-button message (title, message, button text) over this fragment's activity.
 */
fun Fragment.showMessageDialog(cancelable: Boolean, dialogData: MessageDialogData, listener: MessageDialogListener) {
    DialogUtils.showDialog(
        this,
        "",
        cancelable,
        ButtonConfig(dialogData.title, dialogData.message, dialogData.buttonText),
        listener
    )
}
