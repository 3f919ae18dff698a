/*
 * A Fragment that carries out the publishing dialog contract by building dialogs through
 * DialogUtils and BundleHelper. The presenter calls these methods. Buttons in the save-draft
 * success dialog and in the save confirmation report back to the presenter set through
 * bindPresenter, so it must be bound before those dialogs appear. Save feedback runs in
 * GlobalScope coroutines on the main dispatcher and uses fixed 1500 ms delays. The dialog field
 * keeps the latest success dialog so that dismissDialog can close it.
 */
package app.melridor

import android.text.SpannedString
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.R
import app.melridor.PublishNovelDialogContract.SaveResult
import databinding.ProgressDialogBinding
import databinding.SaveDraftFailureDialogBinding
import databinding.SaveDraftSuccessDialogBinding
import app.event.AlertDialogData
import app.event.ButtonConfig
import app.event.DateFormatter
import app.event.DialogAction
import app.event.DialogCallback
import app.event.DialogResult
import app.event.DialogResultListener
import app.event.DialogUtils
import app.event.ResourceUtils
import event.getDelayLabel
import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel
import com.dorvoza.readawrite.ui.melridor.SaveDraftSuccessDialogViewModel
import com.dorvoza.readawrite.ui.melridor.dateselector.DateSelectorDialogFragment
import com.dorvoza.readawrite.ui.melridor.dateselector.ReleaseChapterDateSelectorInitialData
import helper.BundleHelper
import extensions.ObservableUtils
import helper.ProgressUtils
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import selection.SelectionDialog
import selection.SelectionDialogListener

open class PublishNovelDialogView : Fragment(), PublishNovelDialogContract {
    companion object {
    }

    /**
     * Stays null until bindPresenter is called. Every use goes through ?., so dialog actions do
     * nothing while no presenter is bound.
     */
    private var presenter: PublishNovelDialogPresenter? = null
    /**
     * Set only when showDialogSaveDraftResult shows its success dialog. Each new success replaces
     * the previous reference.
     */
    private var dialog: AlertDialog? = null

    /** Gives the dialogs the presenter their buttons report to; null detaches it. */
    fun bindPresenter(presenter: PublishNovelDialogPresenter?) {
        this.presenter = presenter
    }

    override fun showMessageDialog(message: String) {
        // The result handler ignores every outcome, so the dialog simply closes without telling
        // the presenter.
        ResourceUtils.getString(R.string.dialog_title_confirm).let { title ->
            DialogUtils.showDialog(
                this,
                true,
                ButtonConfig(
                    title,
                    message,
                    ResourceUtils.getString(R.string.button_confirm)
                )
            ) { _, result ->
                when (result) {
                    DialogResult.Dismissed -> {}
                    DialogResult.Ok -> {}
                    else -> {}
                }
            }
        }
    }

    override fun closeWithResult(isSuccess: Boolean) {
        // Does nothing when the fragment has no activity.
        activity?.apply {
            // On success the activity sets result code 1 before finishing so the caller can tell
            // the outcomes apart. On failure it finishes without setting a result.
            if (isSuccess) {
                setResult(1)
                finish()
            } else {
                finish()
            }
        }
    }

    override fun dismissDialog() {
        dialog?.let { BundleHelper.dismissDialog(this, it) }
    }

    override fun showDialogSaveDraftResult(
        isSaved: Boolean,
        shouldClose: Boolean,
        isLocal: Boolean,
        level: NotificationDelayLevel?,
    ) {
        // Returns early when BundleHelper.isSafe rejects this fragment, so no dialog is shown and
        // no coroutine starts.
        if (!BundleHelper.isSafe(this)) return
        if (isSaved) {
            // Success path: shows a non-cancelable progress-style dialog with a fixed message
            // built from the progress_dialog layout.
            DataBindingUtil.inflate<ProgressDialogBinding>(
                layoutInflater,
                R.layout.progress_dialog,
                null,
                false,
            ).apply {
                setMessage("บันทึกเข้าสู่ระบบแล้ว")
            }.also {
                val progressDialog = BundleHelper.safeShowDialog(this, true) {
                    setView(it.root)
                    setCancelable(false)
                }
                // Waits 1500 ms on the main thread, then closes the progress dialog. If
                // safeShowDialog returned null, the coroutine stops here, so the success dialog is
                // never shown even when shouldClose is true.
                GlobalScope.launch(Dispatchers.Main) {
                    delay(1500L)
                    if (progressDialog == null) {
                        return@launch
                    }
                    progressDialog.let { BundleHelper.dismissDialog(this@PublishNovelDialogView, it) }
                    // When shouldClose is false, the progress dialog is the only feedback.
                    if (!shouldClose) return@launch
                    // Stored in dialog so that a later dismissDialog call can close this success
                    // dialog.
                    dialog = BundleHelper.safeShowDialog(this@PublishNovelDialogView, true) {
                        ObservableUtils.inflate<SaveDraftSuccessDialogBinding>(
                            this@PublishNovelDialogView,
                            R.layout.save_draft_success_dialog,
                            null
                        ).apply {
                            // The layout's buttons call the presenter. This is null if
                            // bindPresenter has not run.
                            setPresenter(this@PublishNovelDialogView.presenter)
                            setViewModel(
                                SaveDraftSuccessDialogViewModel(
                                    shouldClose,
                                    isLocal,
                                    level?.getDelayLabel() ?: SpannedString("")
                                )
                            )
                        }.also {
                            // ProgressUtils.show runs on the activity when the dialog is built,
                            // and the dismiss listener runs hide. Every way this dialog closes
                            // must therefore go through dismissal to keep the two calls paired.
                            setOnDismissListener { activity?.let { ProgressUtils.hide(it) } }
                            activity?.let { ProgressUtils.show(it) }
                            setView(it.root)
                        }
                    }
                }
            }
        } else {
            // Failure path: shows the failure dialog at once and closes it after 1500 ms.
            // shouldClose, isLocal and level are not used here.
            GlobalScope.launch(Dispatchers.Main) {
                val failClosingDialog = BundleHelper.safeShowDialog(this@PublishNovelDialogView, true) {
                    ObservableUtils.inflate<SaveDraftFailureDialogBinding>(
                        this@PublishNovelDialogView,
                        R.layout.save_draft_failure_dialog,
                        null
                    ).apply {
                        setMessage("บันทึกไม่สำเร็จ")
                    }.also { setView(it.root) }
                }
                delay(1500L)
                failClosingDialog?.also { BundleHelper.dismissDialog(this@PublishNovelDialogView, it) }
            }
        }
    }

    /**
     * Passes chapterGuid through the PublishChatDialog caller identifier. Returns without showing
     * anything when no fragment manager is available.
     */
    override fun showDateSelector(chapterGuid: String) {
        DateSelectorDialogFragment.newInstance(
            ReleaseChapterDateSelectorInitialData(
                ReleaseChapterDateSelectorInitialData.CallerIdentifier.PublishChatDialog(chapterGuid)
            )
        ).show(BundleHelper.getFragmentManager(this) ?: return, "date")
    }

    override fun showSelectionDialog(listener: SelectionDialogListener) {
        // Skipped silently when there is no fragment manager. The selection dialog reports choices
        // only to the given listener.
        BundleHelper.getFragmentManager(this)?.also { manager ->
            SelectionDialog().also {
                it.setListener(listener)
                it.show(manager, "")
            }
        }
    }

    override fun showConfirmDialog(callback: DialogResultListener) {
        // The message joins the two publishing descriptions with a space. The presenter's callback
        // receives the dialog result directly.
        DialogUtils.showDialog(
            this,
            false,
            ButtonConfig(
                ResourceUtils.getString(R.string.dialog_title_publish),
                ResourceUtils.getString(R.string.dialog_desc_publish) + " " + ResourceUtils.getString(R.string.dialog_desc_publish_2),
                ResourceUtils.getString(R.string.button_ok)
            ),
            callback
        )
    }

    /**
     * Intentionally empty: loading changes have no visible effect in this view.
     */
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    /**
     * The lock-until sentence is appended only when date is non-null. Any result finishes the
     * activity, so the user cannot stay on a locked chapter.
     */
    override fun showUserLockedDialog(userLockedName: String, date: Date?) {
        DialogUtils.showDialog(
            this,
            false,
            ButtonConfig(
                ResourceUtils.getString(R.string.dialog_title_error_occurred),
                ResourceUtils.getString(R.string.dialog_desc_chapter_locked, userLockedName)
                        + (date?.let { " " + ResourceUtils.getString(R.string.dialog_desc_chapter_locked_until, DateFormatter.format(it)) }
                        ?: ""),
                ResourceUtils.getString(R.string.button_ok)
            )
        ) { _, _ ->
            activity?.finish()
        }
    }

    override fun showSaveDraftConfirmation(type: SaveResult) {
        // Saved, Discarded and SaveFailed share the same base description, and Unsaved has its
        // own. SaveFailed with includeDetail true adds a newline and dialog_desc_publish_2.
        val description = when(type) {
            is SaveResult.Unsaved -> "ต้องการบันทึกการเปลี่ยนแปลงหรือไม่?"
            is SaveResult.Saved -> "ข้อความที่แก้ไขจะอยู่บนเครื่องเท่านั้น"
            is SaveResult.Discarded -> "ข้อความที่แก้ไขจะอยู่บนเครื่องเท่านั้น"
            is SaveResult.SaveFailed -> "ข้อความที่แก้ไขจะอยู่บนเครื่องเท่านั้น${
                when (type.includeDetail) {
                    true -> "\n" + getString(R.string.dialog_desc_publish_2)
                    else -> ""
                }
            }"
        }
        // Only Unsaved gets a distinct title; the other three share one.
        val title = when(type) {
            is SaveResult.Unsaved -> "ยังไม่ได้บันทึก"
            is SaveResult.Saved -> "ยังไม่ได้บันทึกเข้าสู่ระบบ"
            is SaveResult.Discarded -> "ยังไม่ได้บันทึกเข้าสู่ระบบ"
            is SaveResult.SaveFailed -> "ยังไม่ได้บันทึกเข้าสู่ระบบ"
        }
        val confirmButton = "บันทึก"
        // Unsaved gets a different cancel label. The confirm label is the same for every type.
        val cancelButton = when(type) {
            is SaveResult.Unsaved -> "ละทิ้ง"
            is SaveResult.Saved -> "ไม่บันทึก"
            is SaveResult.Discarded -> "ไม่บันทึก"
            is SaveResult.SaveFailed -> "ไม่บันทึก"
        }

        DialogUtils.showDialogWithActionType(
            this,
            AlertDialogData(
                title,
                description,
                confirmButtonTitle = confirmButton,
                cancelButtonTitle = cancelButton
            ),
            object : DialogCallback {
                // Confirm maps to onSaveConfirmed and Cancel maps to onDiscardConfirmed, and both
                // pass the original type so the presenter knows which case was shown. Any other
                // action is ignored.
                override fun onDialogAction(dialogName: String, actionType: DialogAction) {
                    when (actionType) {
                        DialogAction.Confirm -> {
                            presenter?.onSaveConfirmed(type)
                        }
                        DialogAction.Cancel -> {
                            presenter?.onDiscardConfirmed(type)
                        }
                        else -> null
                    }
                }
            })
    }
}
