/*
 * Drives the image upload screen for an ImageUploadView. It loads the current user through the
 * user manager, turns the result into view model flags and a mode, and sends the picked file path
 * when the user submits. Every callback writes straight into the view model's observable fields;
 * the view is called only for dialogs, messages, clearing the form and going back. submit and
 * resetViewModel depend on the state that loadUserInfo and the image pick leave in the view model.
 */
package app.imageupload

import com.dorvoza.readawrite.R
import app.access.ObjectCallback
import app.access.ServiceLocator
import app.event.ResourceUtils
import com.dorvoza.readawrite.business.users.UserManager
import common.ResourceHelper

class ImageUploadPresenter(val view: ImageUploadView) : ImageUploadPresenterContract {

    /**
     * Fetched once per presenter and used for both the user fetch and the upload.
     */
    private val userManager = ServiceLocator.getUserManager()


    override fun initViewModel(viewModel: ImageUploadViewModel) {
        viewModel.showContent.set(true)
        viewModel.showError.set(false)
        loadUserInfo(viewModel)
    }

    /**
     * Takes the view model from the view rather than from an argument. Emptying the path and URL
     * sends showUserInfoDialog back to its no-photo branch, and the icon and hint are restored to
     * match refreshMode's idle branch without changing mode.
     */
    override fun resetViewModel() {
        val viewModel = view.viewModel
        viewModel.showProgress.set(false)
        viewModel.filePath.set("")
        viewModel.imageUrl.set("")
        viewModel.icon.set(ResourceHelper.getDrawable(R.attr.upload_card))
        viewModel.hintText.set("\u0e44\u0e1f\u0e25\u0e4c\u0e20\u0e32\u0e1e jpg \u0e2b\u0e23\u0e37\u0e2d png")
        viewModel.showSubmit.set(true)
        viewModel.title.set(ResourceUtils.getString(R.string.title_image_upload_card))
        viewModel.showRetry.set(false)
    }

    /**
     * forceUpdateUserInfo is passed as fetchUser's last argument. On success, the user's
     * verifiedIdCard value is stored as the mode and matched against the view model's constants;
     * for example, 2 selects refreshMode's verify branch. A null user is shown as an error.
     */
    override fun loadUserInfo(viewModel: ImageUploadViewModel) {
        userManager.fetchUser(object : ObjectCallback<UserManager> {
            override fun onSuccess(data: UserManager?) {
                val user = userManager.user
                if (user == null) {
                    viewModel.showContent.set(false)
                    viewModel.showError.set(true)
                    return
                }
                viewModel.mode.set(user.verifiedIdCard)
                viewModel.refreshMode()
                viewModel.showContent.set(false)
                viewModel.showError.set(false)
            }

            override fun onFailure(errorCode: Int, message: String?, throwable: Throwable?) {
                viewModel.showContent.set(false)
                viewModel.showError.set(true)
            }

            // Server maintenance writes the message and a retry flag into progressState instead of
            // setting showError.
            override fun onServerMaintenance(message: String) {
                viewModel.showContent.set(false)
                viewModel.progressState.message.set(message)
                viewModel.progressState.retry.set(true)
            }
        }, viewModel.forceUpdateUserInfo )
    }

    override fun requestUserInfo() {
        view.showUserInfoDialog()
    }

    override fun onCancel() {
        view.goBack()
    }

    /**
     * In verify mode, submit reopens the photo options so a new image can be picked; in every
     * other mode it uploads the current file path.
     */
    override fun submit(viewModel: ImageUploadViewModel) {
        if (viewModel.mode.get() == viewModel.modeVerify) {
            view.showUserInfoDialog()
        } else {
            uploadImage(viewModel)
        }
    }

    private fun uploadImage(viewModel: ImageUploadViewModel ) {
        viewModel.showContent.set(true)
        userManager.fetchUserProperty(viewModel.filePath.get(), object: ObjectCallback<String> {
            override fun onSuccess(data: String?) {
                // clearForm calls reset on the view model, which sets the mode to complete.
                view.clearForm()
                viewModel.showContent.set(false)
            }

            override fun onFailure(errorCode: Int, message: String?, throwable: Throwable?) {
                viewModel.showContent.set(false)
                view.showErrorDialog(message)
            }

            override fun onServerMaintenance(message: String) {
                viewModel.showContent.set(false)
                view.showServerMessage(message)
            }
        })

    }

}
