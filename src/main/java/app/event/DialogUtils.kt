/*
 * Builds AppCompat alert dialogs for fragments and activities along two private paths. Every
 * AlertDialogData overload ends in present, which puts its own click listeners on the buttons
 * after show and maps them to DialogAction.Confirm or Cancel. Every ButtonConfig overload ends in
 * presentConfig, which sends button clicks and the dismiss event to a DialogController. Fragment
 * overloads first look up the host activity and silently show nothing while the fragment has none.
 * Both paths also return when the activity is finishing. A plain message, a Play Store prompt and
 * the paragraph comment sheet sit beside them as standalone dialogs.
 */
package app.event

import common.ConfirmDialogListener
import common.PublishDialogData
import event.getDelayLabel

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import comment.ui.ParagraphCommentDialog
import com.dorvoza.readawrite.R

/**
 * Alert dialogs in two forms. AlertDialogData with a DialogCallback reports the button pressed
 * as a DialogAction. ButtonConfig (title, message, positiveText as the
 * button) with a DialogResultListener reports Dismissed for the button and Cancelled for any
 * other close, through DialogController.
 */
object DialogUtils {

    /**
     * Receives the button pressed on a confirm dialog.
     */
    fun interface ActionListener {
        fun onAction(dialogName: String, action: DialogAction)
    }

    //region AlertDialogData

    @JvmStatic
    fun showDialog(
        activity: FragmentActivity,
        dialogName: String?,
        cancelable: Boolean,
        data: AlertDialogData,
        callback: DialogCallback
    ) {
        // Adapts the DialogCallback to the lambda present takes; the name it receives is
        // dialogName, or "" when that is null.
        present(activity, dialogName, cancelable, data) { name, action -> callback.onDialogAction(name, action) }
    }

    @JvmStatic
    fun showDialog(
        fragment: Fragment,
        dialogName: String?,
        cancelable: Boolean,
        data: AlertDialogData,
        callback: DialogCallback
    ) {
        // A fragment with no activity gets no dialog, and the callback is never called.
        val context = fragment.activity ?: return
        showDialog(context, dialogName, cancelable, data, callback)
    }

    @JvmStatic
    fun showAlertDialog(fragment: Fragment, dialogData: AlertDialogData, onActionListener: DialogCallback) {
        // present ANDs the cancelable flag with data.isCancellable again, so passing
        // data.isCancellable here changes nothing: the dialog is cancelable exactly when that flag
        // is true.
        showDialog(fragment, "", dialogData.isCancellable, dialogData, onActionListener)
    }

    @JvmStatic
    fun showConfirmDialog(fragment: Fragment, data: AlertDialogData, listener: DialogCallback) {
        showDialog(fragment, "", data.isCancellable, data, listener)
    }

    @JvmStatic
    fun showDialogWithActionType(fragment: Fragment, data: AlertDialogData, callback: DialogCallback) {
        showDialog(fragment, "", data.isCancellable, data, callback)
    }

    @JvmStatic
    fun showConfirm(
        activity: FragmentActivity,
        dialogName: String?,
        cancelable: Boolean,
        data: AlertDialogData,
        listener: ActionListener
    ) {
        present(activity, dialogName, cancelable, data) { name, action -> listener.onAction(name, action) }
    }

    //endregion

    //region ButtonConfig

    @JvmStatic
    fun showDialog(
        activity: FragmentActivity,
        dialogName: String?,
        cancelable: Boolean,
        config: ButtonConfig,
        listener: DialogResultListener
    ) {
        presentConfig(activity, dialogName, cancelable, config, listener)
    }

    @JvmStatic
    fun showDialog(
        fragment: Fragment,
        dialogName: String?,
        cancelable: Boolean,
        buttonConfig: ButtonConfig,
        listener: DialogResultListener
    ) {
        // Same early return as the AlertDialogData overload: a detached fragment gets no dialog
        // and no listener call.
        val context = fragment.activity ?: return
        presentConfig(context, dialogName, cancelable, buttonConfig, listener)
    }

    @JvmStatic
    fun showDialog(
        fragment: Fragment,
        isCancelable: Boolean,
        info: ButtonConfig,
        dialogResultListener: DialogResultListener
    ) {
        val context = fragment.activity ?: return
        presentConfig(context, "", isCancelable, info, dialogResultListener)
    }

    @JvmStatic
    fun showAlertDialog(fragment: Fragment, data: ButtonConfig, listener: DialogResultListener) {
        val context = fragment.activity ?: return
        presentConfig(context, "", true, data, listener)
    }

    @JvmStatic
    fun showAlert(
        activity: FragmentActivity,
        dialogName: String?,
        cancelable: Boolean,
        config: ButtonConfig,
        listener: DialogResultListener
    ) {
        presentConfig(activity, dialogName, cancelable, config, listener)
    }

    /**
     * The publish confirmation that also says when followers are told of it
     * ([PublishDialogData.level]).
     */
    @JvmStatic
    fun showLevelConfirmDialog(fragment: Fragment, dialogData: PublishDialogData, onActionListener: DialogCallback) {
        // The delay label goes after a blank line, e.g. message "Publish now?" becomes "Publish
        // now?\n\n" followed by the label text.
        val data = AlertDialogData(
            title = dialogData.title,
            message = dialogData.message + "\n\n" + dialogData.level.getDelayLabel(),
            positiveText = dialogData.positiveText,
            negativeText = dialogData.negativeText,
        )
        showDialog(fragment, "", true, data, onActionListener)
    }

    /** A confirm dialog from a ButtonConfig; cancelable is whether it may be closed without a button. */
    @JvmStatic
    fun showConfirmDialog(
        fragment: Fragment,
        buttonConfig: ButtonConfig,
        cancelable: Boolean,
        onActionListener: ConfirmDialogListener
    ) {
        val context = fragment.activity ?: return
        // The lambda adapts the ConfirmDialogListener to the DialogResultListener that
        // presentConfig expects, passing name and result through unchanged.
        presentConfig(context, "", cancelable, buttonConfig) { name, result -> onActionListener.onAction(name, result) }
    }

    //endregion

    //region Other dialogs

    /**
     * A plain message with an OK button.
     */
    @JvmStatic
    fun show(fragment: Fragment, message: String) {
        val context = fragment.activity ?: return
        // A dialog built on a finishing activity would have no window to attach to, so nothing is
        // shown.
        if (context.isFinishing) return
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.ok_label, null)
            .show()
    }

    /**
     * Asks before leaving for the Play Store; onOpen runs when the user agrees.
     */
    @JvmStatic
    fun showPlayStoreDialog(activity: Activity, onOpen: () -> Unit) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.open_play_store_message)
            .setPositiveButton(R.string.ok_label) { _, _ -> onOpen() }
            .setNegativeButton(R.string.cancel_label, null)
            .show()
    }

    /**
     * Opens the comment sheet of one paragraph ([data]: its story, chapter, place, text and what
     * may be posted there) over the screen of [context]; onShown gets the sheet's dialog once it is
     * on screen and onDismissed runs when the sheet goes away. The scale, type and the reader's
     * paragraph listener are the reader's own; the sheet reads all it shows from [data].
     */
    @JvmStatic
    fun showParagraphDialog(
        context: Context?,
        data: ParagraphDialogData,
        scale: Int,
        type: Int,
        cancelable: Boolean,
        listener: Any?,
        onShown: (Dialog) -> Unit,
        onDismissed: () -> Unit
    ) {
        // A null context, or one that is not a FragmentActivity, shows nothing, and neither
        // onShown nor onDismissed runs.
        val activity = context as? FragmentActivity ?: return
        if (activity.isFinishing) return
        val sheet = ParagraphCommentDialog.newInstance(
            data.obriZa, data.chapterGuid, data.paragraphId, data.paragraphContent, data.publisherGuid,
            data.commentCount, null, null, data.isShowSticker, data.isAllowAnonymousComment, data.isAllowComment, false
        )
        sheet.isCancelable = cancelable
        // onDismissed is tied to the sheet fragment's ON_DESTROY, so it runs whenever the sheet is
        // torn down, whatever closed it.
        sheet.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) onDismissed()
        })
        // showNow commits the transaction at once, so sheet.dialog can be read on the next line.
        // The tag carries the paragraph id, e.g. "paragraphComment12".
        sheet.showNow(activity.supportFragmentManager, "paragraphComment" + data.paragraphId)
        // When the sheet created no dialog, onShown is skipped.
        sheet.dialog?.let(onShown)
    }

    //endregion

    private fun present(
        context: Activity,
        dialogName: String?,
        cancelable: Boolean,
        data: AlertDialogData,
        onAction: (String, DialogAction) -> Unit
    ) {
        if (context.isFinishing) return
        val name = dialogName ?: ""
        // Message "A" with secondaryMessage "B" gives "A\n\nB". When both are null, the result is
        // "", which ifEmpty turns into null, so no message area is shown.
        val message = listOfNotNull(data.message, data.secondaryMessage).joinToString("\n\n")
        // The dialog can be closed without a button only when both the caller's flag and
        // data.isCancellable are true. The button listeners are null here because they are
        // replaced after show.
        val builder = AlertDialog.Builder(context)
            .setTitle(data.title)
            .setMessage(message.ifEmpty { null })
            .setCancelable(cancelable && data.isCancellable)
            .setPositiveButton(data.positiveText ?: context.getString(R.string.ok_label), null)
        if (data.negativeText != null) {
            builder.setNegativeButton(data.negativeText, null)
        }
        // getButton only returns buttons once the dialog is shown, so every click listener is
        // attached after this call.
        val dialog = builder.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.let { button ->
            if (data.isWarning) button.setTextColor(ContextCompat.getColor(context, R.color.dialog_warning))
            // Setting the click listener directly bypasses AlertDialog's automatic dismiss, so the
            // dialog stays open after a press unless dismissOnAction is set.
            button.setOnClickListener {
                // The dialog is dismissed before onAction runs, so the callback already sees it
                // closed.
                if (data.dismissOnAction) dialog.dismiss()
                onAction(name, DialogAction.Confirm)
            }
        }
        // When negativeText was null, there is no negative button; getButton then returns null and
        // no listener is set.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener {
            if (data.dismissOnAction) dialog.dismiss()
            onAction(name, DialogAction.Cancel)
        }
    }

    private fun presentConfig(
        context: Activity,
        dialogName: String?,
        cancelable: Boolean,
        config: ButtonConfig,
        listener: DialogResultListener
    ) {
        if (context.isFinishing) return
        val dialog = AlertDialog.Builder(context)
            .setTitle(config.title)
            .setMessage(config.message)
            .setIcon(config.icon)
            .setCancelable(cancelable)
            .setPositiveButton(config.positiveText ?: context.getString(R.string.ok_label), null)
            .apply { if (config.negativeText != null) setNegativeButton(config.negativeText, null) }
            .create()
        // A null dialogName reaches the controller as "".
        val controller = DialogController(listener, dialog, dialogName ?: "")
        // The dismiss listener is registered before show, so every close reaches
        // controller.onDismissed, including back presses and outside taps when cancelable.
        dialog.setOnDismissListener { controller.onDismissed() }
        dialog.show()
        // Replacing the listeners keeps AlertDialog from dismissing on its own, so each button
        // press goes only through the controller.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener { controller.dismiss() }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener { controller.cancel() }
    }
}
