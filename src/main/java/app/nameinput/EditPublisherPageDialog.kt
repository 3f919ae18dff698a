/*
 * Edits a publisher page's name, page id, avatar, banner and intro in a bottom sheet. Publisher
 * info comes from an activity-scoped PublisherPageViewModel and is passed, with the intro text,
 * into a fragment-scoped EditPublisherPageViewModel. That view model drives the layout through
 * data binding and emits actions, which observeViewModel routes to dialogs, snackbars, image
 * picking or the intro editor. An image change is a chain of activity results: a gallery pick
 * under request 151 or 154 is followed by a crop under 152 or 155, and the crop's output goes back
 * to the edit view model. While the view exists, the fragment listens on EventBus, so a saved
 * intro updates both the held intro data and the view model.
 */
package app.nameinput

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.ui.sheet.BaseSheetFragment
import org.greenrobot.eventbus.Subscribe
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.BaseActivity
import com.dorvoza.readawrite.ui.melridor.braberio.CreateBrabeRioActivity
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData
import com.yalantis.ucrop.UCrop
import eventbus.EventBus
import permission.PermissionHelper
import databinding.DialogEditPublisherPageBinding
import app.article.category.PublisherIntroSavedEvent
import kotlinx.coroutines.launch
import publisherinfo.viewmodel.PublisherPageViewModel
import com.dorvoza.readawrite.business.users.DialogConfig
import app.event.DialogResult
import app.event.DialogResultListener
import common.deleteTempFile
import common.getResString
import utils.isInvalidId
import utils.isInvalidName
import common.pickImage
import app.event.showDialog
import utils.startCropImage
import utils.startGalleryPick

/**
 * When publisherIntroData is null, onBind dismisses the sheet once it is resumed, and
 * openPublisherIntroEditor returns without opening anything.
 */
class EditPublisherPageDialog(
    private var publisherIntroData: MelriDorActivityInitialData.MelriDorWebViewInitialData.CreatePublisherIntroInitialData? = null
) : BaseSheetFragment<DialogEditPublisherPageBinding>() {
    override fun getLayoutResId(): Int = R.layout.dialog_edit_publisher_page

    private val publisherViewModel: PublisherPageViewModel by activityViewModels()
    /**
     * The factory runs only when the view model is first created, so publisherInfo is the value at
     * that moment and later changes are not passed in; the intro falls back to an empty string
     * when the data or its intro is null.
     */
    private val editViewModel: EditPublisherPageViewModel by viewModels {
        EditViewModelFactory(
            fragment = this@EditPublisherPageDialog,
            defaultArgs = arguments,
            publisherInfo = publisherViewModel.publisherInfo.value,
            intro = publisherIntroData?.intro.orEmpty()
        )
    }

    private var binding: DialogEditPublisherPageBinding? = null

    companion object {}

    // Setup EventBus
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration here pairs with unregistration in onDestroyView, so events are delivered
        // only while the view exists.
        EventBus.register(this)
    }

    override fun onDestroyView() {
        EventBus.unregister(this)
        super.onDestroyView()
    }

    override fun onBind(binding: DialogEditPublisherPageBinding?, savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // The null check is deferred until the lifecycle reaches RESUMED, and the dismiss is
            // issued from there.
            withResumed {
                if (publisherIntroData == null) {
                    dismiss()
                }
            }
        }

        this.binding = binding
        // With the view lifecycle as owner, LiveData bound in the layout updates the views and
        // stops when the view is destroyed.
        binding?.lifecycleOwner = viewLifecycleOwner
        binding?.viewModel = editViewModel
        binding?.bannerView?.setOnTouchListener { _, event -> onBannerTouch(event) }

        observeViewModel()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty result array, as with an interrupted request, goes straight to super.
        if (grantResults.isEmpty()) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        // The check is null when there is no activity; that counts as not granted and is forwarded
        // to super. If request 154 is granted, the banner gallery pick starts, while granted codes
        // other than 151 and 154 do nothing.
        val permissionCheck = activity?.let { PermissionHelper.checkPermissionResults(it, permissions, grantResults) }
        if (permissionCheck?.isAllGranted() == true) {
            when (requestCode) {
                151 -> startGalleryPick(151, 151)
                154 -> startGalleryPick(154, 154)
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    // Event
    @Subscribe
    fun onSavePublisherIntroSuccessEvent(event: PublisherIntroSavedEvent) {
        // The copy keeps the other fields and replaces the name with the current publisher name
        // (empty if there is none) and oriLang with the saved content; it stays null if there was
        // no data.
        publisherIntroData = publisherIntroData?.copy(
            name = publisherViewModel.publisherInfo.value?.name.orEmpty(),
            oriLang = event.content
        )
        editViewModel.setIntroText(event.content)
    }

    // Actions

    private fun reloadPublisherPage() {
        publisherViewModel.onTapToRetry()
    }

    private fun showConfirmDialog() {
        showDialog(
            isCancelable = true,
            config = DialogConfig(
                message = getResString(2131887384),
                buttonText = getResString(2131886139)
            ),
            listener = object : DialogResultListener {
                override fun onDialogResult(dialogName: String, action: DialogResult) {
                    // Both the positive and negative results close the sheet; any other result
                    // leaves it open.
                    if (action == DialogResult.Positive) {
                        this@EditPublisherPageDialog.dismiss()
                    } else if (action == DialogResult.Negative) {
                        this@EditPublisherPageDialog.dismiss()
                    }
                }
            }
        )
    }

    private fun showErrorMessage(message: String) {
        // The error dialog has a fixed title, the given message and a resource button text.
        showDialog(
            isCancelable = true,
            config = DialogConfig(
                "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14",
                message,
                getResString(2131886139)
            ),
            listener = object : DialogResultListener {
                override fun onDialogResult(dialogName: String, action: DialogResult) {
                    if (action != DialogResult.Positive) {
                        action == DialogResult.Negative
                    }
                }
            }
        )
    }

    private fun openPublisherIntroEditor() {
        val data = publisherIntroData ?: return
        CreateBrabeRioActivity.start(data, this@EditPublisherPageDialog)
    }

    private fun pickAvatarImage() {
        // Request codes are shared with onRequestPermissionsResult and onActivityResult: 151 is
        // the avatar and 154 is the banner.
        pickImage(151)
    }

    private fun pickBannerImage() {
        pickImage(154)
    }

    fun showMessage(message: String) {
        (activity as? BaseActivity)?.showSnackbar(message)
    }

    // ViewModel

    private fun observeViewModel() {
        // These observers follow the fragment's own lifecycle rather than viewLifecycleOwner.
        editViewModel.actions.observe(this) { action ->
            when (action) {
                NameInputAction.ReloadPage -> reloadPublisherPage()
                NameInputAction.Dismiss -> dismiss()
                is NameInputAction.ShowMessage -> showMessage(action.message)
                is NameInputAction.ShowError -> showErrorMessage(action.message)
                NameInputAction.ShowConfirm -> showConfirmDialog()
                NameInputAction.PickAvatar -> pickAvatarImage()
                NameInputAction.PickBanner -> pickBannerImage()
                is NameInputAction.OpenIntroEditor -> openPublisherIntroEditor()
            }
        }

        // Raw input is copied into the text LiveData, which in turn sets the validity flags below;
        // for example, an empty name gives setValidName(false).
        editViewModel.nameInput.observe(this) {
            editViewModel.setNameText(it)
        }

        editViewModel.pageIdInput.observe(this) {
            editViewModel.setIdText(it)
        }

        editViewModel.nameText.observe(this) {
            editViewModel.setValidName(!it.isNullOrEmpty() && !isInvalidName(it))
        }

        editViewModel.idText.observe(this) {
            editViewModel.setValidId(!it.isNullOrEmpty() && !isInvalidId(it))
        }
    }

    private fun onBannerTouch(event: MotionEvent): Boolean {
        // Only a finger lift triggers the view model. Returning true, ACTION_DOWN included, is
        // what lets the view receive the later ACTION_UP of the gesture.
        if (event.action == MotionEvent.ACTION_UP) {
            editViewModel.onBannerReleased()
        }
        // Always consume the touch
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            151 -> {
                val data = intent?.data ?: return
                // The avatar is cropped at a 1:1 ratio and returns under 152; the banner uses 3:1
                // and returns under 155.
                startCropImage(data, 152, 1f to 1f)
            }
            152 -> {
                // The temporary file is removed before the crop output is read; a null output
                // leaves the current avatar unchanged.
                deleteTempFile()
                val resultUri = UCrop.getOutput(intent!!)
                if (resultUri != null) {
                    editViewModel.setAvatarImage(resultUri)
                }
            }
            154 -> {
                val data = intent?.data ?: return
                startCropImage(data, 155, 3f to 1f)
            }
            155 -> {
                // As with the avatar, the temp file is deleted first, and a null crop output keeps
                // the existing banner.
                deleteTempFile()
                val resultUri = UCrop.getOutput(intent!!)
                if (resultUri != null) {
                    editViewModel.setBannerImage(resultUri)
                }
            }
        }
    }
}
