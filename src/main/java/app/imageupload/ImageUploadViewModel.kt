/*
 * Holds the observable state of the image upload screen that the layout binds to. An integer mode
 * from 0 to 3 selects what refreshMode shows: idle asks for a picture, pending and verify set a
 * status icon, text and size, and complete hides the buttons. applyPickedImage, prepareUpload and
 * reset each set some of the flags directly, and none of them calls refreshMode. So the mode's
 * icons and texts change only when refreshMode runs after a user load.
 */
package app.imageupload

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.dorvoza.readawrite.R
import app.event.FilePathUtils
import app.event.ResourceUtils
import app.event.UriUtils
import adapter.CommentStateViewModel
import common.ResourceHelper

class ImageUploadViewModel {
    /**
     * Mode constants. mode is compared against these, and the user's verifiedIdCard value is
     * stored into it directly.
     */
    var modeIdle = 0
    val modePending = 1
    val modeVerify = 2
    val modeComplete = 3

    val mode = ObservableInt(modeIdle)

    /**
     * Passed to the user fetch. The fragment sets it from its arguments on first creation and to
     * false on recreation.
     */
    var forceUpdateUserInfo: Boolean = false

    /**
     * Empty strings mean no image has been picked; the fragment compares against empty to choose
     * the dialog variant and to decide whether to restore the upload state.
     */
    val filePath = ObservableField("")
    val imageUrl = ObservableField("")
    val showProgress = ObservableBoolean(false)
    val title = ObservableField(ResourceUtils.getString(R.string.title_image_upload_card))
    val showSubmit = ObservableBoolean(false)
    val message = ObservableField("\u0e2a\u0e48\u0e07\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25")
    val showRetry = ObservableBoolean(false)
    val icon = ObservableField<Drawable>()
    val hintText = ObservableField("")
    val pendingIcon = ObservableField<Drawable>()
    val pendingText = ObservableField("")
    val messageRes = ObservableField<Int?>()
    val secondaryIcon = ObservableField<Drawable>()

    val showContent = ObservableBoolean(true)
    val showError = ObservableBoolean(false)
    /**
     * Only its message and retry fields are written, by the server maintenance callback.
     */
    val progressState = CommentStateViewModel(false, null).apply {
        loading.set(false)
        retry.set(false)
    }

    /**
     * Reached through clearForm after a successful upload. It marks the mode complete and hides
     * submit, retry and progress.
     */
    fun reset() {
        showProgress.set(false)
        mode.set(modeComplete)
        showSubmit.set(false)
        showRetry.set(false)
    }

    /**
     * Runs after a pick and after a recreation that restored an image. It shows progress, submit
     * and retry and switches the title to the upload button text.
     */
    fun prepareUpload() {
        showProgress.set(true)
        showSubmit.set(true)
        title.set(ResourceUtils.getString(R.string.btn_upload))
        showRetry.set(true)
        message.set("\u0e2a\u0e48\u0e07\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25")
    }

    /**
     * A mode outside 0 to 3 matches no branch and leaves every field unchanged.
     */
    fun refreshMode() {
        if (mode.get() == modeIdle) {
            icon.set(ResourceHelper.getDrawable(R.attr.upload_card))
            hintText.set("\u0e44\u0e1f\u0e25\u0e4c\u0e20\u0e32\u0e1e jpg \u0e2b\u0e23\u0e37\u0e2d png")
            showSubmit.set(true)
            showRetry.set(false)
        } else if (mode.get() == modePending) {
            pendingIcon.set(ResourceUtils.getDrawable(R.drawable.ic_alert))
            pendingText.set("\u0e22\u0e37\u0e19\u0e22\u0e31\u0e19\u0e2d\u0e32\u0e22\u0e38\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08\u0e41\u0e25\u0e49\u0e27\u0e08\u0e49\u0e32")
            messageRes.set(ResourceHelper.getInteger(R.attr.mediumSize))
            secondaryIcon.set(ResourceUtils.getDrawable(R.drawable.ic_main_role_subscribe_success))
            showSubmit.set(false)
            showRetry.set(false)
        } else if (mode.get() == modeVerify) {
            pendingIcon.set(ResourceUtils.getDrawable(R.drawable.ic_main_json_error))
            pendingText.set("\u0e23\u0e1a\u0e01\u0e27\u0e19\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e27\u0e31\u0e19\u0e40\u0e01\u0e34\u0e14\u0e2b\u0e23\u0e37\u0e2d\u0e2a\u0e48\u0e07\u0e20\u0e32\u0e1e\u0e17\u0e35\u0e48\u0e40\u0e2b\u0e47\u0e19\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e0a\u0e31\u0e14\u0e01\u0e27\u0e48\u0e32\u0e40\u0e14\u0e34\u0e21\u0e08\u0e49\u0e32")
            messageRes.set(ResourceHelper.getInteger(R.attr.largerSize))
            message.set("\u0e2a\u0e48\u0e07\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07")
            showSubmit.set(false)
            showRetry.set(true)
        } else if (mode.get() == modeComplete) {
            showSubmit.set(false)
            showRetry.set(false)
        }
    }

    /**
     * A null Uri leaves imageUrl null. Setting the mode back to idle makes a later submit upload
     * instead of reopening the dialog, and the path set here is what uploadImage sends.
     */
    fun applyPickedImage(uri: Uri?, context: Context?) {
        mode.set(modeIdle)
        imageUrl.set(uri?.let { UriUtils.uriToString(it) })
        filePath.set(FilePathUtils.getPath(context, uri))
        prepareUpload()
    }


}
