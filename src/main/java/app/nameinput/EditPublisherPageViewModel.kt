package app.nameinput

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.access.ResultCallback
import app.access.ServiceLocator
import app.event.ResourceUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.userapi.PublisherInfo
import common.SingleLiveEvent
import publisher.savePublisherPage

/**
 * The publisher page editor: the page's name and page id as typed ([nameInput], [pageIdInput]),
 * their checked values ([nameText], [idText]), the pictures picked and the introduction. Saving
 * sends the page to the web API; the sheet then reloads the page behind it.
 */
class EditPublisherPageViewModel(
    private val state: SavedStateHandle,
    publisherInfo: PublisherInfo?,
    intro: String
) : ViewModel() {

    private val originalName = publisherInfo?.publisherName.orEmpty()
    private val originalId = publisherInfo?.subdomain.orEmpty()
    private val originalIntro = intro

    private val _actions = SingleLiveEvent<NameInputAction>()
    val actions: LiveData<NameInputAction> = _actions

    /** The name field's text, as typed. */
    val nameInput: MutableLiveData<String> = state.getLiveData(KEY_NAME, originalName)

    /** The page id field's text, as typed. */
    val pageIdInput: MutableLiveData<String> = state.getLiveData(KEY_ID, originalId)

    private val _nameText = MutableLiveData<String?>(originalName)
    /** The name that would be saved: the typed name without outer spaces. */
    val nameText: LiveData<String?> = _nameText

    private val _idText = MutableLiveData<String?>(originalId)
    /** The page id that would be saved: the typed id in lower case, without spaces. */
    val idText: LiveData<String?> = _idText

    private val _isNameValid = MutableLiveData(false)
    val isNameValid: LiveData<Boolean> = _isNameValid

    private val _isIdValid = MutableLiveData(false)
    val isIdValid: LiveData<Boolean> = _isIdValid

    private val _introText = MutableLiveData(intro)
    /** The introduction as last saved in its editor. */
    val introText: LiveData<String> = _introText

    private val _avatarImage = MutableLiveData<Uri?>()
    val avatarImage: LiveData<Uri?> = _avatarImage

    private val _bannerImage = MutableLiveData<Uri?>()
    val bannerImage: LiveData<Uri?> = _bannerImage

    private val _isSaving = MutableLiveData(false)
    val isSaving: LiveData<Boolean> = _isSaving

    fun setNameText(name: String?) {
        _nameText.value = name?.trim()
    }

    fun setIdText(id: String?) {
        _idText.value = id?.trim()?.lowercase()
    }

    fun setValidName(isValid: Boolean) {
        _isNameValid.value = isValid
    }

    fun setValidId(isValid: Boolean) {
        _isIdValid.value = isValid
    }

    fun setIntroText(intro: String) {
        _introText.value = intro
    }

    fun setAvatarImage(uri: Uri) {
        _avatarImage.value = uri
    }

    fun setBannerImage(uri: Uri) {
        _bannerImage.value = uri
    }

    /** A tap on the banner picks a new one. */
    fun onBannerReleased() {
        _actions.value = NameInputAction.PickBanner
    }

    fun onAvatarClick() {
        _actions.value = NameInputAction.PickAvatar
    }

    fun onIntroClick() {
        _actions.value = NameInputAction.OpenIntroEditor
    }

    /** True when something differs from the page as it was opened. */
    fun hasChanges(): Boolean =
        _nameText.value.orEmpty() != originalName || _idText.value.orEmpty() != originalId ||
            _introText.value.orEmpty() != originalIntro || _avatarImage.value != null || _bannerImage.value != null

    /** Closing with unsaved changes asks first. */
    fun onCloseClick() {
        _actions.value = if (hasChanges()) NameInputAction.ShowConfirm else NameInputAction.Dismiss
    }

    /**
     * Saves the name, page id and (when changed) the introduction. An invalid field is reported
     * and nothing is sent; a second tap while saving is ignored.
     */
    fun onSaveClick() {
        if (_isSaving.value == true) return
        val name = _nameText.value.orEmpty()
        val id = _idText.value.orEmpty()
        when {
            _isNameValid.value != true -> {
                _actions.value = NameInputAction.ShowError(ResourceUtils.getString(R.string.publisher_edit_invalid_name))
                return
            }
            _isIdValid.value != true -> {
                _actions.value = NameInputAction.ShowError(ResourceUtils.getString(R.string.publisher_edit_invalid_id))
                return
            }
        }
        val intro = _introText.value?.takeIf { it != originalIntro }
        _isSaving.value = true
        savePublisherPage(
            ServiceLocator.getWebServiceManager(),
            ServiceLocator.getUserService(),
            name,
            id,
            intro,
            object : ResultCallback<PublisherInfo> {
                override fun onSuccess(data: PublisherInfo) {
                    _isSaving.value = false
                    _actions.value = NameInputAction.ShowMessage(ResourceUtils.getString(R.string.publisher_edit_saved))
                    _actions.value = NameInputAction.ReloadPage
                    _actions.value = NameInputAction.Dismiss
                }

                override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                    _isSaving.value = false
                    _actions.value = NameInputAction.ShowError(message ?: ResourceUtils.getString(R.string.publisher_edit_failed))
                }
            }
        )
    }

    private companion object {
        const val KEY_NAME = "penName"
        const val KEY_ID = "pageId"
    }
}
