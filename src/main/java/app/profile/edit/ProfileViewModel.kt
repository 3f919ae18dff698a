package app.profile.edit

import android.content.Context
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.access.ObjectCallback
import app.access.ResultCallback
import app.access.ServiceLocator
import app.event.ResourceUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.users.UserInfo
import com.dorvoza.readawrite.ui.BaseActivity
import common.SingleLiveEvent
import eventbus.EventBus
import profileedit.EditProfileEvent
import java.lang.ref.WeakReference

/**
 * The profile editor's state, held by the host activity: the display name and email as typed
 * (the layout writes them), compared with the details loaded. Saving refuses an empty name or a
 * badly formed email by focusing its field, and sends the rest to the server; leaving with
 * unsaved changes asks first.
 */
class ProfileViewModel : ViewModel() {

    private val userManager = ServiceLocator.getUserManager()

    val displayName = ObservableField("")
    val email = ObservableField("")

    /** The name field's error; null while the name is acceptable. */
    val nameError = ObservableField<String?>()

    /** True while the email field holds a badly formed address; the fragment's watcher sets it. */
    private val emailInvalid = MutableLiveData(false)

    /** The email field's error shows while this is set; it follows emailInvalid. */
    val emailError = ObservableBoolean(false)
    private val emailErrorObserver = Observer<Boolean> { emailError.set(it == true) }

    val isSaving = ObservableBoolean(false)

    /** The details as loaded; null until they arrive. */
    private var loaded: UserDetailCompareData? = null
    private var hostActivity: WeakReference<BaseActivity>? = null

    internal val messageEvents = SingleLiveEvent<MessageEvent>()
    internal val viewEvents = SingleLiveEvent<ViewEvent>()
    internal val focusEvents = SingleLiveEvent<FocusEvent>()
    val messageToasts = SingleLiveEvent<String>()
    val finishEvents = SingleLiveEvent<Unit>()
    val imagePickRequests = SingleLiveEvent<Unit>()
    val snackMessages = SingleLiveEvent<String>()

    init {
        viewEvents.value = ViewEvent.ShowUserInfo
        emailInvalid.observeForever(emailErrorObserver)
    }

    override fun onCleared() {
        emailInvalid.removeObserver(emailErrorObserver)
    }

    fun emailInvalidState(): MutableLiveData<Boolean> = emailInvalid

    fun setHostActivity(activity: BaseActivity?) {
        hostActivity = activity?.let { WeakReference(it) }
    }

    /** Fills the fields with the user's details and remembers them as the unchanged state. */
    fun updateUserDetail(info: UserInfo) {
        val detail = UserDetailCompareData(info.display_name.orEmpty(), info.email.orEmpty(), info.gender)
        loaded = detail
        displayName.set(detail.displayName)
        email.set(detail.email)
    }

    private fun current(): UserDetailCompareData? =
        loaded?.copy(displayName = displayName.get().orEmpty().trim(), email = email.get().orEmpty().trim())

    private fun hasChanges(): Boolean = loaded != null && current() != loaded

    /** Drops the edits: the fields show the loaded details again. */
    fun discardChanges() {
        val detail = loaded ?: return
        nameError.set(null)
        displayName.set(detail.displayName)
        email.set(detail.email)
    }

    /** Back with unsaved changes asks whether to drop them; true while asking. */
    fun handleBackPressed(): Boolean {
        if (!hasChanges()) return false
        viewEvents.value = ViewEvent.ConfirmDiscard
        return true
    }

    fun onAvatarClick() {
        viewEvents.value = ViewEvent.PickImage
    }

    /** A picture picked without cropping is uploaded as it is. */
    fun onImagePicked(uri: Uri?) {
        handleCropResult(uri, hostActivity?.get())
    }

    /** Uploads the cropped picture as the user's profile picture. */
    fun handleCropResult(uri: Uri?, context: Context?) {
        uri ?: return
        userManager.uploadProfileImage(uri, context, object : ObjectCallback<Void> {
            override fun onSuccess(data: Void?) {
                messageToasts.value = ResourceUtils.getString(R.string.profile_edit_saved)
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                snackMessages.value = message ?: ResourceUtils.getString(R.string.app_boundary_connection_error_message, "")
            }

            override fun onServerMaintenance(message: String?) {
                snackMessages.value = message.orEmpty()
            }
        })
    }

    /**
     * Saves the fields. An empty name or a badly formed email is refused and its field focused;
     * unchanged details just close the screen.
     */
    fun onSaveClick() {
        if (isSaving.get()) return
        val edited = current() ?: return
        if (edited.displayName.isEmpty()) {
            nameError.set(ResourceUtils.getString(R.string.profile_edit_name_required))
            focusEvents.value = FocusEvent.NameFocus
            return
        }
        nameError.set(null)
        if (emailInvalid.value == true) {
            focusEvents.value = FocusEvent.EmailFocus
            return
        }
        if (edited == loaded) {
            finishEvents.value = Unit
            return
        }
        isSaving.set(true)
        hostActivity?.get()?.showLoading()
        val info = UserInfo(display_name = edited.displayName, email = edited.email, gender = edited.gender)
        userManager.editUserInfo(info, object : ResultCallback<UserInfo> {
            override fun onSuccess(saved: UserInfo) {
                endSaving()
                updateUserDetail(saved)
                EventBus.post(EditProfileEvent())
                messageToasts.value = ResourceUtils.getString(R.string.profile_edit_saved)
                finishEvents.value = Unit
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                endSaving()
                viewEvents.value = ViewEvent.ShowErrorMessage(
                    message ?: ResourceUtils.getString(R.string.app_boundary_connection_error_message, "")
                )
            }
        })
    }

    private fun endSaving() {
        isSaving.set(false)
        hostActivity?.get()?.hideLoading()
    }
}
