/*
 * Runs the profile-edit screen by binding its layout to a ViewModel and turning that ViewModel's
 * LiveData streams into dialogs, field focus, toasts, snackbars and closing the Activity. Input
 * flows back the other way. The email watcher writes an invalid flag, dialog buttons call
 * discardChanges or finish the Activity, and back presses go to handleBackPressed. Image editing
 * runs through Activity results: a gallery or camera result is sent to a square crop, and the crop
 * output reaches the ViewModel through handleCropResult. A launcher registered in onViewCreated
 * forwards each result to whatever callback is currently stored in ActivityResultHolder.
 */
package app.profile.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.access.ResultCallback
import app.access.ServiceLocator
import app.databinding.ProfileEditBinding
import app.event.AlertDialogData
import app.event.ButtonConfig
import app.event.DialogAction
import app.event.DialogCallback
import app.event.DialogResult
import app.event.DialogResultListener
import app.event.DialogUtils
import app.event.ResourceUtils
import app.event.StringFormats
import app.event.ToastUtils
import app.event.deleteTempFile
import app.event.getOutputUri
import app.event.startCamera
import common.startCrop
import app.event.startGalleryPick
import app.result.ActivityResultBinder
import app.result.ActivityResultListener
import common.ChapterScreenCallback
import common.ResourceHelper
import permission.PermissionHelper
import app.util.exhaustive
import app.extensions.inflate
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.users.UserInfo
import com.dorvoza.readawrite.ui.BaseActivity
import com.yalantis.ucrop.UCrop

class ProfileFragment : Fragment(), ChapterScreenCallback {

    /**
     * Assigned in onCreateView; code that uses it works through safe calls or returns early while
     * it is null.
     */
    private var binding: ProfileEditBinding? = null
    // ViewModel は Activity にぶら下がってるやつを貰うよ
    private val viewModel by lazy {
        // Lazy, so activity is read on first use; when the fragment has no Activity, the fragment
        // itself becomes the owner and gets its own ViewModel instance.
        ViewModelProvider(activity ?: this).get(ProfileViewModel::class.java)
    }

    private fun addEmailTextWatcher() {
        val emailInput = binding?.emailInput
        val emailEditText = emailInput?.editText

        emailEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // A null or empty Editable gives false, so clearing the field clears the error;
                // only non-empty text rejected by isValidEmail sets true.
                viewModel.emailInvalidState().value = (editable?.isNotEmpty() == true) && !StringFormats.isValidEmail(editable.toString())
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Using the when as the receiver of .exhaustive makes it an expression, so every ViewEvent
     * subclass must have a branch or the code does not compile.
     */
    private fun handleViewEvent(event: ViewEvent) {
        // イベント発生時、何を表示するのかを決めるスペース
        when (event) {
            ViewEvent.ShowUserInfo -> {
                // 表示する情報を取得
                ResourceUtils.fetchUserDetail(
                    activity,
                    object : ResultCallback<UserInfo> {
                        override fun onSuccess(t: UserInfo) {
                            // Only the success path updates the ViewModel.
                            viewModel.updateUserDetail(t)
                        }

                        override fun onFailure(code: Int, message: String?, throwable: Throwable?) {}
                    })
            }
            is ViewEvent.ShowErrorMessage ->
                DialogUtils.showAlertDialog(
                        this,
                        data = ButtonConfig(
                            title = ResourceUtils.getString( R.string.restore_from_cloud_error),
                            message = event.message,
                            positiveMessage = ResourceUtils.getString( R.string.close)
                        ),
                        listener = ErrorDialogListener())
            // 画像を選択する
            ViewEvent.PickImage -> { startGalleryPick(this) }
            // 保存をキャンセルするか選択する
            ViewEvent.ConfirmDiscard -> DialogUtils.showConfirmDialog(
                this,
                data = AlertDialogData(
                    title = ResourceUtils.getString( R.string.profile_tabConfirmationTitle),
                    message = ResourceUtils.getString( R.string.profile_tabConfirmationMsg),
                    positiveMessage = ResourceUtils.getString( R.string.profile_tabConfirmationYes),
                    negativeMessage = ResourceUtils.getString( R.string.profile_tabConfirmationNo)
                ),
                listener = object : DialogCallback {
                    // Confirm discards the edits and keeps the screen open, Cancel finishes the
                    // host Activity, and any other DialogAction does nothing.
                    override fun onDialogAction(dialogName: String, actionType: DialogAction) {
                        if (actionType == DialogAction.Confirm) {
                            viewModel.discardChanges()
                        } else if (actionType == DialogAction.Cancel) {
                            this@ProfileFragment.activity?.finish()
                        }
                    }
                })
            // 権限がないことを伝えるダイアログ
            ViewEvent.PermissionDenied -> {
                // PermissionDialogListener ignores every result, so the dialog only informs.
                DialogUtils.showAlertDialog(
                    this,
                    data = ButtonConfig(
                        title = ResourceUtils.getString(R.string.account_transferdeniedtitle),
                        message = ResourceUtils.getString( R.string.account_transferdenied),
                        positiveMessage = ResourceUtils.getString( R.string.ok),
                        icon = ResourceHelper.getResource(R.attr.ic_dialog_white),
                        progressMessageIcon = ResourceHelper.getResource(R.attr.error_icon)
                    ),
                    listener = PermissionDialogListener())
            }
        }.exhaustive
    }

    /**
     * Returns without effect while the view is not bound; otherwise it focuses the chosen EditText
     * and asks for the keyboard on it.
     */
    private fun handleFocusEvent(event: FocusEvent) {
        val binding = binding ?: return
        val focusTargetInput = when (event) {
            FocusEvent.NameFocus -> binding.nameInput.editText
            FocusEvent.EmailFocus -> binding.emailInput.editText
        }

        // Show the keyboard.
        focusTargetInput?.requestFocus()
        ResourceUtils.showKeyboard(activity, focusTargetInput)
    }

    private fun handleMessageEvent(event: MessageEvent) {
    }

    /**
     * Shared by both sides of image picking: onViewCreated fills launcher, and the picker
     * registered below is handed the same holder.
     */
    private val activityResultHolder = ActivityResultHolder()
    private fun registerImagePicker() {
        // Runs each time imagePickRequests emits, so every request registers again with this
        // holder; the picked result is passed to onImagePicked.
        ServiceLocator.imagePicker().register(context, activityResultHolder) { viewModel.onImagePicked(it) }
    }

    /**
     * 自分自身が Fragment のバックキーをクリックしたときの処理
     * @return 止める場合は true, それ以外は false (super に渡される)
     */
    override fun onBackPressed(): Boolean {
        // Returns the ViewModel's decision unchanged: true consumes the back press.
        return viewModel.handleBackPressed()
    }

    /**
     * Only RESULT_OK results are handled, and each one is matched on requestCode; any other result
     * is left to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The gallery result is cropped to a 1:1 ratio only when the Intent carries a URI; without
        // one, nothing happens.
        if (resultCode == Activity.RESULT_OK && requestCode == 109) {
            // Select from gallery
            if (data?.data != null) {
                startCrop(
                    this,
                    aspectRatio = 1f to 1f,
                    uri = data.data!!
                )
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 110) {
            // Photo taken with the camera
            getOutputUri()?.let {
                // The camera result takes its image from getOutputUri rather than from the Intent,
                // and nothing is cropped if that returns null.
                startCrop(
                    this,
                    aspectRatio = 1f to 1f,
                    uri = it
                )
            }
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The temporary file is deleted before the crop output is read; data!! throws if the
            // crop result arrives with no Intent.
            deleteTempFile()

            val croppedUri = UCrop.getOutput(data!!)

            // UCrop.getOutput can return null, and that value is passed on as it is, together with
            // the current context.
            viewModel.handleCropResult(croppedUri, context)
        }
    }

    /**
     * Every observer uses viewLifecycleOwner, so it is removed when the view is destroyed and
     * added again on the next onCreateView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = inflate<ProfileEditBinding>(this, R.layout.profile_edit, container).apply {
            viewModel = this@ProfileFragment.viewModel
        }

        // Observe Live Message Event
        viewModel.messageEvents.observe(viewLifecycleOwner, Observer { handleMessageEvent(it) })
        // Observe Live View Event
        viewModel.viewEvents.observe(viewLifecycleOwner, Observer { handleViewEvent(it) })
        // Observe Live Focus Event
        viewModel.focusEvents.observe(viewLifecycleOwner, Observer { handleFocusEvent(it) })
        // Observe toast messages.
        viewModel.messageToasts.observe(viewLifecycleOwner, ShowMessageObserver())
        // Observe finishing this Activity from the VM.
        viewModel.finishEvents.observe(viewLifecycleOwner, Observer { this@ProfileFragment.activity?.finish() })
        // Observe picking image request from VM
        viewModel.imagePickRequests.observe(viewLifecycleOwner, Observer { registerImagePicker() })
        // Observe Live Snackbar Message Event
        viewModel.snackMessages.observe(viewLifecycleOwner, Observer {
            (activity as? BaseActivity)?.showMessage(it)
        })
        // Pass the activity host to VM
        viewModel.setHostActivity(activity as? BaseActivity)

        // Must run after binding is assigned above, because addEmailTextWatcher reads the email
        // input from it.
        addEmailTextWatcher()

        return binding?.root
    }

    override fun onDestroyView() {
        // Unregisters the launcher with the old view, since onViewCreated registers a new one for
        // each new view.
        activityResultHolder.launcher?.unregister()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // An empty grantResults array is passed straight to super without being checked.
        if (grantResults.isEmpty()) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        // 許可を得る
        val permissionStatus = PermissionHelper.checkPermissions(activity ?: return, permissions.toList().toTypedArray(), grantResults)

        // 許可がもらえた場合
        if (permissionStatus.isAllGranted())
            // With every permission granted, it starts the gallery or camera by request code, and
            // other codes are ignored; if any permission is denied, the result goes to super
            // instead.
            when (requestCode) {
                // Gallery permission
                101 -> startGalleryPick(this)
                // Camera permission
                103 -> startCamera(this)
            }
        else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is read when the result arrives, not when the launcher is registered, so
        // the latest picker callback receives it; if the callback is null, the result is dropped.
        activityResultHolder.launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            activityResultHolder.callback?.onResult(it.resultCode, it.data)
        }
    }

    /**
     * Mutable holder that implements ActivityResultBinder, so the picker and this fragment share
     * one launcher and callback pair.
     */
    class ActivityResultHolder : ActivityResultBinder {
        override var launcher: ActivityResultLauncher<Intent>? = null
        override var callback: ActivityResultListener? = null
    }

    class ErrorDialogListener : DialogResultListener {
        override fun onDialogResult(dialogName: String, action: DialogResult) {}
    }

    class PermissionDialogListener : DialogResultListener {
        override fun onDialogResult(dialogName: String, action: DialogResult) {}
    }

    /**
     * Casts each value to String, so a LiveData that emits anything else throws ClassCastException
     * here.
     */
    class ShowMessageObserver<T> : Observer<T> {
        override fun onChanged(t: T) {
            ToastUtils.showToast(t as String)
        }
    }
}
