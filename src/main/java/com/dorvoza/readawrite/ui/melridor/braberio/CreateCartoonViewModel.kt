/*
 * A ViewModel for a screen that builds a cartoon chapter from an ordered list of images. It loads
 * existing chapter content and turns its img tags into items that are already uploaded, takes
 * newly picked images and hands them to an upload manager, and saves the result either locally or
 * over the network. The image list lives in SavedStateHandle, and a collector on the manager's
 * upload-state flow updates each matching item's state and position. A content signature held by
 * the manager is compared against savedContentSign, together with isSaved and isEditMode, to
 * decide whether leaving or moving on must first show a save dialog. User-facing effects go out
 * through LiveData, mostly as one-shot Event objects, and publishing calls are forwarded to a
 * PublishNovelDialogPresenter.
 */
package com.dorvoza.readawrite.ui.melridor.braberio

import android.net.Uri
import androidx.core.net.toUri
import androidx.databinding.ObservableParcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.category.ArticleService
import app.article.category.ChapterTitle
import app.article.category.ContentFetchCallback
import extensions.ObservableUtils
import cartoon.SaveType
import common.ChapterScreenCallback
import chapterscreen.ChapterScreenType
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.uploadcartoon.ImageUploadState
import com.dorvoza.readawrite.business.uploadcartoon.UploadCartoonManager
import com.dorvoza.readawrite.business.uploadcartoon.UploadQueueState
import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel
import com.dorvoza.readawrite.ui.melridor.MelriDorChapterInitialData
import com.dorvoza.readawrite.ui.imagebrowser.PictureFacer
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import dialog.DialogState
import html.model.HtmlBlockContentModel
import html.model.HtmlBlockContentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.notification.NotificationManager
import app.braberio.ExtractedContent
import app.braberio.SaveDraftDialogData
import app.braberio.toViewModels
import org.xml.sax.Attributes
import app.page.PageItem
import app.melridor.PublishNovelDialogContract
import app.melridor.PublishNovelDialogPresenter
import publish.PublishNovelDialogPresenterImpl
import org.greenrobot.eventbus.Subscribe
import app.access.ServiceLocator
import com.dorvoza.readawrite.business.uploadcartoon.UploadCartoonListener
import app.event.Event
import app.event.StringFormats

/**
 * Dependencies default to ServiceLocator instances, and initialData is read from the saved state
 * under "initialDataKey". The publish presenter is built from that same initialData, with the
 * published and encrypted flags set to false when it is null. The class implements
 * PublishNovelDialogPresenter and UploadCartoonListener, and delegates most presenter calls to the
 * inner presenter.
 */
class CreateCartoonViewModel(
    private val state: SavedStateHandle,
    private val articleManager: ArticleService = ServiceLocator.getArticleManager(),
    private val notificationManager: NotificationManager = ServiceLocator.getNotificationManagerNew(),
    private val uploadCartoonManager: UploadCartoonManager = ServiceLocator.getUploadCartoonManager(),
    val initialData: MelriDorActivityInitialData.CreateCartoonInitialData? = state.get("initialDataKey"),
    private val publishNovelDialogPresenter: PublishNovelDialogPresenter = PublishNovelDialogPresenterImpl(
        articleManager,
        initialData?.obriZa,
        initialData?.chapterGuid,
        false,
        initialData?.analyticData,
        initialData?.isArticlePublished ?: false,
        initialData?.isEncrypted ?: false
    )
) : ViewModel(), PublishNovelDialogPresenter, UploadCartoonListener {
    /**
     * Stays null until extractContent runs. When it is true, checkUnsavedChanges ignores whether
     * content exists and looks only at isSaved and the signature.
     */
    private var isEditMode: Boolean? = null
    /**
     * Signature of the content as last loaded or saved over the network. Any difference from the
     * manager's current contentSign counts as a change.
     */
    private var savedContentSign: String? = null
    /**
     * Cleared by every edit (remove, add, clear, local draft). Set only by a successful network
     * save or by loading non-edit content.
     */
    private var isSaved = false

    init {
        // Init blocks and property initializers run in declaration order, so the manager is
        // configured and listening before imageItems and the collector below exist. The third
        // argument is the negation of isNewChapter, or null when initialData is null.
        uploadCartoonManager.setup(
            initialData?.obriZa,
            initialData?.chapterGuid,
            initialData?.isNewChapter?.not(),
            initialData?.isEncrypted
        )
        uploadCartoonManager.setListener(this)
    }

    /**
     * Backed by SavedStateHandle, so each setImageItems write emits to observers and a restored
     * state repopulates it after recreation. It defaults to an empty list.
     */
    private val imageItems: LiveData<List<UploadCartoonImageItemViewModel>> =
        state.getLiveData("stateCartoonImageItemsKey", emptyList())

    init {
        // Keeps the shown items in sync with the upload progress reported by the manager
        viewModelScope.launch {
            // Items are matched by id, not by index, and a state with no matching item is skipped.
            // Position is 1-based: the third state in the manager's list gives its item position
            // 3, whatever that item's place in the shown list.
            uploadCartoonManager.getImageUploadStates().collect { states ->
                states.forEachIndexed { index, imageUploadState ->
                    val item = imageItems.value?.firstOrNull {
                        ObservableUtils.getValue(it.item)?.id == imageUploadState.id
                    }
                    if (item != null) {
                        item.updateState(imageUploadState)
                        item.updatePosition(index + 1)
                    }
                }
            }
        }
    }

    /**
     * Despite its name, this carries the open-image-picker event returned by
     * getOpenImagePickerEvent.
     */
    private val showToastEvent = MutableLiveData<Event<Unit>>()
    private val showToastLive: LiveData<Event<Unit>> = showToastEvent

    private val uploadingLive = MutableLiveData<Boolean>()
    private val uploadingLiveData: LiveData<Boolean> = uploadingLive

    private val chapterLive = MutableLiveData<Event<MelriDorChapterInitialData>>()
    private val chapterLiveData: LiveData<Event<MelriDorChapterInitialData>> = chapterLive

    private val viewLive = MutableLiveData<Event<PublishNovelDialogContract.SaveResult>>()
    private val viewLiveData: LiveData<Event<PublishNovelDialogContract.SaveResult>> = viewLive

    private val draftLive = MutableLiveData<Event<SaveDraftDialogData>>()
    private val draftLiveData: LiveData<Event<SaveDraftDialogData>> = draftLive

    private val alertLive = MutableLiveData<Event<String>>()
    private val alertLiveData: LiveData<Event<String>> = alertLive

    private val dialogLive = MutableLiveData<DialogState>()
    private val dialogLiveData: LiveData<DialogState> = dialogLive

    private val closeLive = MutableLiveData<Event<Boolean>>()
    private val closeLiveData: LiveData<Event<Boolean>> = closeLive

    /**
     * Starts with the chapter title from initialData and is replaced when a ChapterTitle event for
     * this chapter arrives.
     */
    private val stateLive = MutableLiveData<String?>(initialData?.chapterTitle)
    private val stateLiveData: LiveData<String?> = stateLive

    private val uploadCompletedLive = MutableLiveData<Event<UploadStatus.Completed>>()
    private val uploadCompletedLiveData: LiveData<Event<UploadStatus.Completed>> = uploadCompletedLive

    /**
     * Holds upload-failure state, exposed through getUploadFailedEvent.
     */
    private val progressLive = MutableLiveData<Event<UploadStatus.Failed>>()
    private val progressLiveData: LiveData<Event<UploadStatus.Failed>> = progressLive

    private val zoomLive = MutableLiveData<Event<ZoomActivityInitialData>>()
    private val zoomLiveData: LiveData<Event<ZoomActivityInitialData>> = zoomLive

    private val messageLive = MutableLiveData<Event<String>>()
    private val messageLiveData: LiveData<Event<String>> = messageLive

    private val pageLive = MutableLiveData<Event<ChapterScreenCallback>>()
    private val pageLiveData: LiveData<Event<ChapterScreenCallback>> = pageLive

    /**
     * Starts at the highest restored item id, or at -1 so the first id handed out is 0. Ids only
     * ever increase within this instance.
     */
    private var lastIdKey = imageItems.value.orEmpty()
        .mapNotNull { ObservableUtils.getValue(it.item)?.id }
        .fold(-1) { acc, id -> maxOf(acc, id) }

    /**
     * Each uri gets a fresh id and starts InQueue. Ids are taken in list order, so with lastIdKey
     * at 4, two uris get ids 5 and 6.
     */
    private fun toImageUploadStates(uriList: List<Uri>): List<ImageUploadState> {
        return uriList.map { ImageUploadState(nextId(), it, UploadQueueState.InQueue) }
    }

    /**
     * Works on a copy and writes the whole list back so that the SavedStateHandle LiveData emits.
     * An id that is not found leaves the list untouched.
     */
    private fun removeImageItem(lastId: Int) {
        val currentItems = copyImageItems()
        val currentUpdateIndex = currentItems.indexOfFirst {
            val imageUploadState = ObservableUtils.getValue(it.item)
            imageUploadState != null && imageUploadState.id == lastId
        }
        if (currentUpdateIndex == -1) return
        currentItems.removeAt(currentUpdateIndex)
        setImageItems(currentItems)
    }

    private fun updateChapterTitle(title: String?) {
        stateLive.value = title
    }

    /**
     * Setting this key both persists the list and emits it to observers of imageItems.
     */
    private fun setImageItems(items: List<UploadCartoonImageItemViewModel>) {
        state["stateCartoonImageItemsKey"] = items
    }

    private fun showSaveDraftDialog(dialogData: SaveDraftDialogData) {
        draftLive.value = Event(dialogData)
    }

    private fun showSaveResultDialog(result: PublishNovelDialogContract.SaveResult) {
        viewLive.value = Event(result)
    }

    private fun showAlert(message: String) {
        alertLive.value = Event(message)
    }

    private fun showErrorDialog(shouldShow: Boolean, dialogContent: String? = null) {
        dialogLive.value = DialogState(shouldShow, dialogContent)
    }

    private fun showUploadError(message: String) {
        messageLive.value = Event(message)
    }

    private fun showUploadFailed(shouldShow: Boolean, failedCount: Int? = null) {
        progressLive.value = Event(UploadStatus.Failed(shouldShow, failedCount))
    }

    /**
     * A save is blocked only when there is no content signature and the list is known to be empty.
     * If imageItems holds no value at all, the save still goes ahead.
     */
    private fun validateAndSave() {
        if (uploadCartoonManager.contentSign.isBlank()) {
            val items = imageItems.value
            if (items != null && items.size == 0) {
                // Shows a fixed alert and stops before any network call.
                showAlert("\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e15\u0e2d\u0e19\u0e27\u0e48\u0e32\u0e07\u0e44\u0e14\u0e49")
                return
            }
        }
        saveNetwork()
    }

    private fun hasUnsavedChanges(): Boolean {
        return checkUnsavedChanges(isEditMode, isSaved)
    }

    private fun showUploadCompleted(shouldShow: Boolean) {
        uploadCompletedLive.value = Event(UploadStatus.Completed(shouldShow))
    }

    /**
     * The manager holds the signature and chapter id, which its later save and checkUnsavedChanges
     * both read.
     */
    private fun updateManagerContent(contentSign: String, chapterId: Int?) {
        uploadCartoonManager.contentSign = contentSign
        uploadCartoonManager.chapterId = chapterId
    }

    // Builds the image items from the img tags found in the loaded content
    private fun extractContent(content: String, contentSign: String? = null, chapterId: Int? = null, isEdit: Boolean) {
        // For non-edit content, isSaved starts true so freshly loaded content is not treated as
        // unsaved. In edit mode it starts false.
        isEditMode = isEdit
        isSaved = !isEdit
        // A null or empty signature from the caller is replaced by one the manager computes from
        // the content.
        val sign = if (contentSign != null && contentSign.length != 0) {
            contentSign
        } else {
            uploadCartoonManager.createContentSign(content)
        }
        updateManagerContent(sign, chapterId)
        savedContentSign = sign

        val imageContents = ArrayList<HtmlBlockContentModel>()
        // Each img model is retagged as CARTOON while it is collected, which is what lets the type
        // check in the next loop pass.
        for (htmlBlockModel in StringFormats.parseHtml(content).blocks) {
            for (htmlBlockContentModel in htmlBlockModel.models) {
                if ("img" == htmlBlockContentModel.tag) {
                    htmlBlockContentModel.type = HtmlBlockContentType.CARTOON
                    imageContents.add(htmlBlockContentModel)
                }
            }
        }

        val uploadCartoonImageItems = ArrayList<UploadCartoonImageItemViewModel>()
        // The index runs over every collected img model. An img without attributes is skipped but
        // still uses up a position: if the second img lacks attributes, the third gets position 3.
        imageContents.forEachIndexed { index, pageItem: PageItem ->
            if (pageItem.type == HtmlBlockContentType.CARTOON && pageItem is HtmlBlockContentModel) {
                if ("img" == pageItem.tag) {
                    val attributes = pageItem.attributes
                    if (attributes != null) {
                        var srcWithEdition = attributes.getValue("", "src")
                        // With a non-zero edition, for example 7, a src of "a.jpg" becomes
                        // "a.jpg?app_time=7". That string is used both as the uri and as the
                        // Succeed url.
                        if (initialData != null && initialData.edition != 0) {
                            srcWithEdition = "$srcWithEdition?app_time=${initialData?.edition}"
                        }
                        val lastId = nextId()
                        val uri = srcWithEdition.toUri()
                        val imageTag = buildImageTag(attributes)
                        // Loaded images are marked Succeed straight away, with their rebuilt tag
                        // and url.
                        val imageUploadState = ImageUploadState(
                            lastId,
                            uri,
                            UploadQueueState.Succeed(imageTag, srcWithEdition)
                        )
                        val uploadCartoonImageItemViewModel =
                            UploadCartoonImageItemViewModel(ObservableParcelable(imageUploadState))
                        uploadCartoonImageItemViewModel.updatePosition(index + 1)
                        uploadCartoonImageItems.add(uploadCartoonImageItemViewModel)
                    }
                }
            }
        }

        // The list is written before the manager receives the same states, so both agree on ids
        // and order. Loading is switched off here on the success path.
        setImageItems(uploadCartoonImageItems)
        uploadCartoonManager.updateImageStates(uploadCartoonImageItems.mapNotNull { it.item.get() })
        setLoading(false)
    }

    /**
     * Joins each attribute's local name and value as name=value, separated by spaces and without
     * quoting the value. Pairs whose name is null are left out. For example, src and width produce
     * "<img src=a.jpg width=100 />".
     */
    private fun buildImageTag(attributes: Attributes): String {
        val attributePairs = (0..attributes.length).map {
            attributes.getLocalName(it) to attributes.getValue(it)
        }
        var attr = "<img "
        for (pair in attributePairs) {
            if (pair.first != null) {
                attr = attr + pair.first + "=" + pair.second + " "
            }
        }
        return "$attr/>"
    }

    /**
     * Pre-increment returns the new value, so starting from -1 the first id is 0.
     */
    private fun nextId(): Int {
        return ++lastIdKey
    }

    /**
     * The cover and title flags come from ArticleSpecies.DEFAULT rather than from
     * data.articleSpecies. The literals 1, true and false are passed as they stand.
     */
    private fun createChapterInitialData(
        data: MelriDorActivityInitialData.CreateCartoonInitialData
    ): MelriDorChapterInitialData {
        val dataCfg = ArticleSpecies.DEFAULT
        return MelriDorChapterInitialData(
            data.obriZa,
            data.articleSpecies,
            data.coverUrl,
            1,
            dataCfg.isCanUploadChapterCover(),
            dataCfg.isHasOnlyChapterTitle(),
            data.isArticlePublished,
            data.isCollaboration,
            data.publisherId,
            data.isAllowComment,
            true,
            false
        )
    }

    /**
     * Returns a mutable copy, or an empty list when nothing is stored. Callers can edit it and
     * write it back without touching the list that observers already hold.
     */
    private fun copyImageItems(): MutableList<UploadCartoonImageItemViewModel> {
        return state.get<List<UploadCartoonImageItemViewModel>>("stateCartoonImageItemsKey")?.toMutableList()
            ?: ArrayList()
    }

    private fun openChapterSettings(chapterInitialData: MelriDorChapterInitialData) {
        chapterLive.value = Event(chapterInitialData)
    }

    // isSaved tells whether the current content matches what was last loaded or saved
    private fun checkUnsavedChanges(isUpdate: Boolean?, isSaved: Boolean): Boolean {
        val contentSign = uploadCartoonManager.contentSign
        val isContentChanged = savedContentSign != null && savedContentSign != contentSign
        val isContentExist = if (contentSign.isBlank()) {
            !imageItems.value.isNullOrEmpty()
        } else {
            true
        }
        if (isUpdate != null && isUpdate) {
            return !(isSaved && !isContentChanged)
        }
        return !((!isContentExist || isSaved) && !isContentChanged)
    }

    /**
     * Forwarded to the inner presenter without local state changes.
     */
    override fun onPublishNow() {
        publishNovelDialogPresenter.onPublishNow()
    }

    /**
     * Hides any earlier error dialog and shows loading before fetching. The callback turns loading
     * off on failure or when there is no content, and extractContent turns it off on success.
     */
    fun loadContent() {
        showErrorDialog(false)
        setLoading(true)
        articleManager.loadChapterContent(
            initialData?.obriZa,
            initialData?.chapterGuid,
            initialData?.isEncrypted ?: false,
            initialData?.accessKey,
            object : ContentFetchCallback {
                override fun onContentFetchFailed(errorMessage: String) {
                    setLoading(false)
                    showErrorDialog(true, errorMessage)
                }

                override fun onContentFetched(
                    content: String,
                    contentSign: String?,
                    contentCdn: String?,
                    fileId: Int?,
                    chapterId: Int?,
                    isEdit: Boolean
                ) {
                    // Only content, contentSign, chapterId and isEdit are used; contentCdn and
                    // fileId are not.
                    extractContent(content, contentSign, chapterId, isEdit)
                }

                override fun onNoContent() {
                    setLoading(false)
                }
            })
    }

    /**
     * Acts only for a new chapter. If there are unsaved changes, it shows the Discarded dialog
     * instead, and onDiscardClick with Discarded then opens the settings.
     */
    fun onNextClick() {
        if (initialData != null && initialData.isNewChapter) {
            if (hasUnsavedChanges()) {
                showSaveResultDialog(PublishNovelDialogContract.SaveResult.Discarded)
                return
            }
            openChapterSettings(createChapterInitialData(initialData))
        }
    }

    /**
     * Removes the item from the shown list first, then from the manager, and marks the content
     * unsaved.
     */
    fun onRemoveImage(lastId: Int) {
        removeImageItem(lastId)
        uploadCartoonManager.removeImage(lastId)
        isSaved = false
    }

    /**
     * Hides the failure notice right away; onUploadFinish shows it again if the retry fails.
     */
    fun onRetryUpload(lastId: Int) {
        uploadCartoonManager.retryUpload(lastId)
        showUploadFailed(false)
    }

    fun openImagePicker() {
        showToastEvent.value = Event(Unit)
    }

    override fun onSchedulePublish() {
        publishNovelDialogPresenter.onSchedulePublish()
    }

    /**
     * Discarded, which comes from onNextClick, continues to chapter settings. Any other result,
     * including null, closes the screen and reports it as saved.
     */
    override fun onDiscardClick(result: PublishNovelDialogContract.SaveResult?) {
        if (result == PublishNovelDialogContract.SaveResult.Discarded) {
            val data = initialData ?: return
            openChapterSettings(createChapterInitialData(data))
        } else {
            finish(true)
        }
    }

    fun onRetryAll() {
        uploadCartoonManager.retryAllUpload()
        showUploadFailed(false)
    }

    override fun onCancelPublish() {
        publishNovelDialogPresenter.onCancelPublish()
    }

    /**
     * Does nothing while loading is shown, which also covers a save already in progress, and does
     * nothing when initialData is null.
     */
    fun saveNetwork() {
        if (uploadingLiveData.value == true) return
        if (initialData == null) return

        // A local function, so the screen-chooser callback and the direct path share one save flow
        // over the same initialData.
        fun handleSaveNetwork(screenType: Int?) {
            setLoading(true)
            uploadCartoonManager.save(
                SaveType.Network(screenType),
                {
                    setLoading(false)
                    showSaveDraftDialog(SaveDraftDialogData(false, initialData.isNewChapter))
                },
                {
                    // Success callback: runs on Main because the notification lookup suspends and
                    // LiveData is set through value. savedContentSign and isSaved are updated only
                    // here.
                    GlobalScope.launch(Dispatchers.Main) {
                        var notificationDelayLevel: NotificationDelayLevel? = null
                        // Without a chosen screen, the save counts as publishing when the chapter
                        // is not yet published. With a chosen screen, only ADD_CONTENT counts.
                        val isPublish = if (screenType == null) {
                            !initialData.isChapterPublished
                        } else {
                            screenType == ChapterScreenType.ADD_CONTENT.id
                        }
                        // The notification delay only matters when new content gets published
                        if (initialData.isArticlePublished && isPublish) {
                            val result = notificationManager.getNotificationDelayLevel()
                            if (result.isSuccess) {
                                notificationDelayLevel = result.data
                            }
                        }
                        savedContentSign = uploadCartoonManager.contentSign
                        isSaved = true
                        setLoading(false)
                        showSaveDraftDialog(
                            SaveDraftDialogData(true, initialData.isNewChapter, notificationDelayLevel)
                        )
                    }
                }
            )
        }

        // When a chapter screen must be chosen, the save waits until the view calls onSelected on
        // the posted callback.
        if (initialData.shouldChooseChapterScreen) {
            pageLive.value = Event(object : ChapterScreenCallback {
                override fun onSelected(screenType: Int) {
                    handleSaveNetwork(screenType)
                }
            })
        } else {
            handleSaveNetwork(null)
        }
    }

    /**
     * The result is ignored; every save click goes through validateAndSave.
     */
    override fun onSaveClick(result: PublishNovelDialogContract.SaveResult?) {
        saveChapter()
    }

    override fun onDismissDialog() {
        publishNovelDialogPresenter.onDismissDialog()
    }

    /**
     * This flag also guards saveNetwork against being entered twice.
     */
    fun setLoading(showLoading: Boolean) {
        uploadingLive.value = showLoading
    }

    /**
     * null hides the failure notice. 0 shows the completed notice for 2.5 seconds and then hides
     * it. Any other count shows the failure notice with that count. The updates are launched in
     * viewModelScope, whose default dispatcher is Main.
     */
    override fun onUploadFinish(failedCount: Int?) {
        if (failedCount == null) {
            viewModelScope.launch {
                showUploadFailed(false)
            }
        } else if (failedCount == 0) {
            viewModelScope.launch(Dispatchers.Main) {
                showUploadCompleted(true)
                delay(2500L)
                showUploadCompleted(false)
            }
        } else {
            viewModelScope.launch {
                showUploadFailed(true, failedCount)
            }
        }
    }

    /**
     * New items get ids after all existing ones and go to the end of the list. Only items that
     * have both an id and a uri are sent to the manager for upload.
     */
    fun addImages(images: List<PictureFacer>) {
        val uriList = images.map { it.imageUri }
        val addUploadCartoonImageItems: List<UploadCartoonImageItemViewModel> =
            toImageUploadStates(uriList).toViewModels()
        val newCartoonImageItems = copyImageItems()
        newCartoonImageItems.addAll(addUploadCartoonImageItems)
        setImageItems(newCartoonImageItems)

        val cartoonImageUriList = addUploadCartoonImageItems.mapNotNull { viewModel ->
            val lastId = viewModel.item.get()?.id
            val filePath = viewModel.item.get()?.uri
            if (lastId != null && filePath != null) lastId to filePath else null
        }
        uploadCartoonManager.upload(cartoonImageUriList)
        isSaved = false
    }

    /**
     * Empties both the shown list and the manager's state, and marks the content unsaved.
     */
    fun clearImages() {
        isSaved = false
        setImageItems(ArrayList())
        uploadCartoonManager.clearAll()
    }

    /**
     * from and to are indices in the current list: moving index 0 to 2 in [A,B,C] gives [B,C,A].
     * The manager is not told here; saveDraft later pushes the current order to it.
     */
    fun moveImage(from: Int, to: Int) {
        val items = copyImageItems()
        val viewModel = items[from]
        items.removeAt(from)
        items.add(to, viewModel)
        setImageItems(items)
    }

    /**
     * Pushes the shown order and states to the manager before a local save. isSaved stays false
     * because only a network save sets it.
     */
    fun saveDraft() {
        val items = imageItems.value
        if (items != null) {
            uploadCartoonManager.updateImageStates(items.mapNotNull { it.item.get() })
        }
        isSaved = false
        uploadCartoonManager.save(SaveType.Local)
    }

    fun cancelUpload() {
        uploadCartoonManager.cancelUpload()
    }

    /**
     * The parameter shadows the field, and its value is what the view receives as the close
     * result.
     */
    fun finish(isSaved: Boolean) {
        closeLive.value = Event(isSaved)
    }

    /**
     * Unsaved changes show the SaveFailed dialog; otherwise the screen closes and passes the
     * current isSaved.
     */
    fun onBackPressed() {
        if (hasUnsavedChanges()) {
            showSaveResultDialog(PublishNovelDialogContract.SaveResult.SaveFailed())
        } else {
            finish(isSaved)
        }
    }

    fun getImageItems(): LiveData<List<UploadCartoonImageItemViewModel>> {
        return imageItems
    }

    fun getCloseEvent(): LiveData<Event<Boolean>> {
        return closeLiveData
    }

    fun getChapterSettingsEvent(): LiveData<Event<MelriDorChapterInitialData>> {
        return chapterLiveData
    }

    override fun attachView(view: PublishNovelDialogContract) {
        publishNovelDialogPresenter.attachView(view)
    }

    /**
     * Launched in viewModelScope so the message LiveData is set on the main dispatcher.
     */
    override fun onUploadImageCartoonFail(message: String) {
        viewModelScope.launch {
            showUploadError(message)
        }
    }

    fun getZoomEvent(): LiveData<Event<ZoomActivityInitialData>> {
        return zoomLiveData
    }

    override fun detachView() {
        publishNovelDialogPresenter.detachView()
    }

    fun getSaveDraftDialogEvent(): LiveData<Event<SaveDraftDialogData>> {
        return draftLiveData
    }

    fun getSaveResultDialogEvent(): LiveData<Event<PublishNovelDialogContract.SaveResult>> {
        return viewLiveData
    }

    fun getChapterScreenEvent(): LiveData<Event<ChapterScreenCallback>> {
        return pageLiveData
    }

    fun getAlertEvent(): LiveData<Event<String>> {
        return alertLiveData
    }

    /**
     * EventBus handler that applies a title only when its chapterGuid matches this chapter's.
     */
    @Subscribe
    fun onEditChapterSuccessEvent(event: ChapterTitle) {
        if (initialData != null && event.chapterGuid == initialData.chapterGuid) {
            updateChapterTitle(event.title)
        }
    }

    /**
     * Treats extracted content as non-edit and passes event.extra as the signature with no chapter
     * id, so the result counts as saved. A fresh signature is computed when extra is null or
     * empty.
     */
    @Subscribe
    fun onExtractContent(event: ExtractedContent) {
        extractContent(event.content, event.extra, isEdit = false)
    }

    fun getUploadErrorEvent(): LiveData<Event<String>> {
        return messageLiveData
    }

    fun getUploadFailedEvent(): LiveData<Event<UploadStatus.Failed>> {
        return progressLiveData
    }

    fun getUploadCompletedEvent(): LiveData<Event<UploadStatus.Completed>> {
        return uploadCompletedLiveData
    }

    fun getChapterTitle(): LiveData<String?> {
        return stateLiveData
    }

    fun getOpenImagePickerEvent(): LiveData<Event<Unit>> {
        return showToastLive
    }

    /**
     * Only Succeed images open the zoom view, using their uploaded url; clicks on other images are
     * ignored.
     */
    fun onImageClick(imageUploadItem: ImageUploadState) {
        val uploadQueueState = imageUploadItem.uploadQueueState
        if (uploadQueueState is UploadQueueState.Succeed) {
            zoomLive.value = Event(ZoomActivityInitialData(uploadQueueState.imageUrl, true))
        }
    }

    fun isUploading(): LiveData<Boolean> {
        return uploadingLiveData
    }

    /**
     * Routes presenter save requests through the same validation as the save button.
     */
    override fun saveChapter() {
        validateAndSave()
    }

    fun getErrorDialogState(): LiveData<DialogState> {
        return dialogLiveData
    }

    companion object
}
