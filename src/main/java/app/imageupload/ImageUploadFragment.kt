/*
 * Hosts the image upload screen. It inflates the data-bound layout, hands user actions to an
 * ImageUploadPresenter and implements ImageUploadView so the presenter can call back for dialogs,
 * messages and navigation. Picking an image is a chain of system results: a permission grant
 * starts the gallery or the camera, the returned image goes to a UCrop crop, and the cropped Uri
 * is stored in the ImageUploadViewModel. The picked image's URL and file path survive recreation
 * because onSaveInstanceState writes them and onCreateView reads them back.
 */
package app.imageupload

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.R
import app.databinding.FragmentImageUploadBinding
import app.event.ButtonConfig
import app.event.DialogResult
import app.event.DialogResultListener
import app.event.ResourceUtils
import app.event.deleteTempFile
import app.event.getOutputUri
import app.event.showDialog
import app.event.showPhotoOptionsDialog
import app.event.startCameraCapture
import app.event.startCropImage
import app.event.startGalleryPick
import com.dorvoza.readawrite.ui.BaseActivity
import com.dorvoza.readawrite.ui.NavigationHelper
import com.yalantis.ucrop.UCrop
import permission.PermissionHelper
import permission.PermissionResult

class ImageUploadFragment : Fragment(), ImageUploadView {

    companion object {
        private const val ARG_FORCE_UPDATE_USER_INFO = "force_update_user_info"
        private const val STATE_VIEWMODEL_URL = "image_url"
        private const val STATE_VIEWMODEL_PATH = "file_path"

        // Request codes shared with the photo picker helpers
        private const val PHOTO_GALLERY_PERMISSION = 101
        private const val PHOTO_CAMERA_PERMISSION = 103
        /**
         * PHOTO_FROM_GALLERY and PHOTO_FROM_CAMERA are matched in onActivityResult, and the two
         * permission codes are matched in onRequestPermissionsResult.
         */
        private const val PHOTO_FROM_GALLERY = 109
        private const val PHOTO_FROM_CAMERA = 110

        /**
         * Stores the flag in the arguments bundle, which onCreateView reads only on first
         * creation; on recreation the flag is set to false instead.
         */
        fun newInstance(
                forceUpdateUserInfo: Boolean
        ): ImageUploadFragment {
            val fragment = ImageUploadFragment()
            val bundle = Bundle()
            bundle.putBoolean(ARG_FORCE_UPDATE_USER_INFO, forceUpdateUserInfo)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null until onCreateView inflates the layout, so every use goes through a safe call.
     */
    private var binding: FragmentImageUploadBinding? = null

    /**
     * The presenter holds this fragment as its view and reads the viewModel below through it.
     */
    private val presenter: ImageUploadPresenterContract = ImageUploadPresenter(this)


    override val viewModel = ImageUploadViewModel()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_image_upload, container, false)

        // A saved state means the fragment is being recreated: user info is reloaded without the
        // force flag, and the saved image URL and path are put back. prepareUpload runs only when
        // both strings are non-empty, so a screen restored before any pick keeps its initial
        // flags.
        if (savedInstanceState != null) {
            viewModel.forceUpdateUserInfo = false
            viewModel.showContent.set(true)
            presenter.loadUserInfo(viewModel)
            viewModel.imageUrl.set(savedInstanceState.getString(STATE_VIEWMODEL_URL))
            viewModel.filePath.set(savedInstanceState.getString(STATE_VIEWMODEL_PATH))
            if (viewModel.imageUrl.get() != "" && viewModel.filePath.get() != "") {
                viewModel.prepareUpload()
            }
        } else {
            viewModel.forceUpdateUserInfo = arguments?.getBoolean(ARG_FORCE_UPDATE_USER_INFO)
                    ?: false
            viewModel.showContent.set(true)
            presenter.loadUserInfo(viewModel)
        }


        // Binding the presenter as well as the view model lets the layout reach the presenter's
        // actions.
        binding?.viewModel = viewModel
        binding?.presenter = presenter
        return binding?.root

    }

    override fun goBack() {
        NavigationHelper.goBack(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

        // When there are no grant results, the call goes to the base class unchanged.
        if (grantResults.isEmpty()) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        // A null result from verifyPermissions ends handling. When permission is granted, the
        // request code chooses the gallery or the camera, and any other code is ignored.
        activity?.let { fragmentActivity ->
            val result: PermissionResult = PermissionHelper.verifyPermissions(fragmentActivity, permissions, grantResults)
                    ?: return

            if (result.isGranted) {
                when (requestCode) {
                    PHOTO_GALLERY_PERMISSION -> {
                        startGalleryPick()
                    }
                    PHOTO_CAMERA_PERMISSION -> {
                        startCameraCapture()
                    }
                }
            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }

        }
    }

    override fun showErrorDialog(errorMessage: String?) {
        showDialog(cancelable = false, config = ButtonConfig(ResourceUtils.getString(R.string.dialog_image_upload_title), errorMessage, ResourceUtils.getString(R.string.ok)), listener = DialogActionListener())
    }

    override fun clearForm() {
        this.viewModel.reset()
    }

    /**
     * Both fields empty means no image has been picked, so the options dialog opens without the
     * photo flag. Otherwise the dialog also receives the presenter as its Resettable, whose
     * resetViewModel empties the URL and path.
     */
    override fun showUserInfoDialog() {
        if (viewModel.imageUrl.get() == "" && viewModel.filePath.get() == "") {
            showPhotoOptionsDialog(this)
        } else {
            showPhotoOptionsDialog(this, hasPhoto = true, resettable = presenter)
        }
    }

    override fun showServerMessage(message: String) {
        (activity as? BaseActivity)?.showMessage(message)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_VIEWMODEL_URL, viewModel.imageUrl.get())
        outState.putString(STATE_VIEWMODEL_PATH, viewModel.filePath.get())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passed as the pair 1000f to 1000f for both the gallery and the camera crop; equal sides
        // give a 1:1 ratio.
        val aspectRatio = 1000

        // Only RESULT_OK results move the chain forward: a gallery pick or a camera capture each
        // start a crop, and a finished crop stores the image. The crop error branch below is
        // checked for any request code.
        if (resultCode == RESULT_OK && requestCode == PHOTO_FROM_GALLERY) {
           data?.data?.let { selectedImageUri ->
               startCropImage(inputUri = selectedImageUri, aspectRatio = aspectRatio.toFloat() to aspectRatio.toFloat(), freeStyle = true)
            }
        } else if (resultCode == RESULT_OK && requestCode == PHOTO_FROM_CAMERA) {
            // The camera image is read from the Uri returned by getOutputUri; if that is null, no
            // crop starts.
            val outputUri = getOutputUri() ?: return
            startCropImage(inputUri = outputUri, aspectRatio = aspectRatio.toFloat() to aspectRatio.toFloat(), freeStyle = true)
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            if (data != null) {
                // deleteTempFile runs before the crop output is read. The cropped Uri, which may
                // be null, then resets the mode to idle and fills in the URL and path.
                deleteTempFile()
                val resultUri = UCrop.getOutput(data)
                viewModel.applyPickedImage(resultUri, context)
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            val cropError = UCrop.getError(data!!)
            showErrorDialog(cropError?.message)
        }
    }

    internal class DialogActionListener : DialogResultListener {
        override fun onDialogResult(dialogName: String, action: DialogResult) {
            // The error dialog needs no follow-up for either outcome
            when (action) {
                DialogResult.Dismissed -> {}
                DialogResult.Cancelled -> {}
                else -> {}
            }
        }
    }
}
