package common

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.event.AppContextHolder
import app.event.DialogAction
import app.event.DialogResult
import com.google.android.material.snackbar.Snackbar
import dialoglistener.NumberPickerListener

/**
 * Short toasts from anywhere, on the application context.
 */
object Toaster {
    @JvmStatic
    fun show(message: String) {
        val context = AppContextHolder.getInstance().getContext() ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Debug logging for tracing screens during development.
 */
object DevLog {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}

/**
 * Reports a branch that should never be reached (an unknown mode or menu action).
 */
class UnexpectedCase private constructor() {

    fun report() {
        Log.w("UnexpectedCase", "unexpected case", Throwable())
    }

    companion object {
        private val instance = UnexpectedCase()

        @JvmStatic
        fun getInstance(): UnexpectedCase = instance
    }
}

/** How strongly a confirm dialog's positive button is drawn. */
enum class DialogStyle { NORMAL, NORMAL_IMPORTANT }

/**
 * Texts of a two-button confirm dialog.
 */
data class ConfirmDialogData(
    val title: String?,
    val message: String?,
    val positiveText: String?,
    val negativeText: String?,
    val style: DialogStyle = DialogStyle.NORMAL
)

/** Hears which button closed a confirm dialog. */
interface ConfirmDialogCallback {
    fun onAction(dialogName: String, actionType: DialogAction)
}

/**
 * Hears a confirm dialog's buttons, or its result for dialogs that report one. A result of
 * Dismissed counts as the positive button and Cancelled as the negative one.
 */
interface ConfirmDialogListener {
    fun onPositiveClick() {}

    fun onNegativeClick() {}

    fun onAction(dialogName: String, action: DialogResult) {
        when (action) {
            DialogResult.Dismissed -> onPositiveClick()
            DialogResult.Cancelled -> onNegativeClick()
            else -> onNegativeClick()
        }
    }
}

/** Texts of a one-button information dialog. */
data class InfoDialogData(val title: String?, val message: String?, val buttonText: String?)

/** Hears the buttons of an input or information dialog. */
interface InputDialogListener {
    fun onConfirmClick()

    fun onCancelClick()
}

/** The range and starting value of a number picker dialog. */
data class NumberPickerData(val min: Int, val max: Int, val value: Int)

/** Actions of a comment's option menu. */
enum class CommentMenuAction { REPLY, EDIT, DELETE, REPORT }

/**
 * A one-button information dialog; the button calls listener.onConfirmClick and any other close
 * calls onCancelClick.
 */
fun Fragment.showInfoDialog(isCancelable: Boolean, dialogData: InfoDialogData, listener: InputDialogListener) {
    val context = context ?: return
    var confirmed = false
    AlertDialog.Builder(context)
        .setTitle(dialogData.title)
        .setMessage(dialogData.message)
        .setCancelable(isCancelable)
        .setPositiveButton(dialogData.buttonText) { _, _ ->
            confirmed = true
            listener.onConfirmClick()
        }
        .setOnDismissListener { if (!confirmed) listener.onCancelClick() }
        .show()
}

/**
 * A message with an OK button.
 */
fun Fragment.showMessageDialog(message: String) {
    val context = context ?: return
    AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/**
 * A short message at the bottom of the fragment's view, with iconRes (0 for none) before the text.
 */
fun Fragment.showSnackbar(message: String, iconRes: Int = 0) {
    val root = view ?: return
    val snackbar = Snackbar.make(root, message, Snackbar.LENGTH_SHORT)
    if (iconRes != 0) {
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            ?.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
    }
    snackbar.show()
}

/**
 * A number picker over data's range with title and desc (string resources); OK hands the picked
 * number to listener. onShow gets the dialog once it is shown, onDismiss runs when it closes.
 */
fun showNumberPickerDialog(
    context: Context?,
    data: NumberPickerData,
    title: Int,
    desc: Int,
    cancelable: Boolean,
    listener: NumberPickerListener,
    onShow: (Dialog) -> Unit,
    onDismiss: () -> Unit
) {
    context ?: return
    val picker = NumberPicker(context).apply {
        minValue = data.min
        maxValue = data.max
        value = data.value.coerceIn(data.min, data.max)
    }
    val dialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(desc)
        .setView(picker)
        .setCancelable(cancelable)
        .setPositiveButton(android.R.string.ok) { _, _ -> listener.onNumberSelected(picker.value) }
        .setNegativeButton(android.R.string.cancel, null)
        .setOnDismissListener { onDismiss() }
        .create()
    dialog.show()
    onShow(dialog)
}
