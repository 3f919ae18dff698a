/*
 * Backs the write-comment dialog: it reads the dialog type from the saved state, loads any stored
 * draft and the rating info at start, and turns a submitted Spanned into an add, reply or edit
 * call on the comment manager. The dialog calls requestConfirmComment, which turns submit off and
 * fires the confirm event. It then calls confirmComment, whose validation result decides whether
 * addComment, replyComment or editCommentFlow runs. Those flows share the loading and submitting
 * flags: a failure clears loading, posts an error and turns submit back on, and a success fires
 * the finished-post event and a toast. Gallery images, stickers, the image/sticker panel choice
 * and the rating icon are kept here as LiveData and ObservableFields that the dialog observes.
 */
package com.dorvoza.readawrite.ui.reader.detail.view.writecomment

import android.Manifest
import android.app.Application
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import articles.checkEventRating
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.RatingInfo
import com.dorvoza.readawrite.business.comments.model.Sticker
import com.dorvoza.readawrite.business.users.UserManager
import com.dorvoza.readawrite.business.users.UserStatus
import com.dorvoza.readawrite.business.users.uploadProfileImage
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.model.EditCommentDialogData
import comment.paragraph.api.CommentApi
import comments.CommentCallback
import comments.CommentCountCallback
import comments.CommentValidationResult
import comments.EditCommentRequest
import comments.EditReplyResult
import comments.PostCommentResult
import comments.RecommendStickerApi
import comments.ReplyCommentResult
import app.event.Event
import app.event.ResourceUtils
import common.SingleLiveEvent
import app.event.NullSafeUtils
import html.toHtml
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import permission.isPermissionGranted
import picker.ImageItem
import picker.ImageStickerStore
import app.list.ListItem
import recycler.SectionItem
import services.ErrorCallback
import app.access.ObjectCallback
import app.access.Result
import app.access.ServiceLocator

/**
 * Most fields are fixed once from commentDialogType at construction. The mutable state is held in
 * LiveData, whose setters must run on the main thread apart from the postValue calls.
 */
class WriteCommentBoxViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application), WriteCommentListener {

    /**
     * Job สำหรับการโหลดภาพ
     * ใช้สำหรับเก็บ Coroutine Job ของการโหลดภาพเพื่อจัดการการยกเลิก (cancel)
     */
    private var imageLoadJob: Job? = null

    private var recommendStickerEmpty: Boolean = false
    /**
     * Set from the comment-count callback. toggleRating reads it so that a rating of 5 stays at 5
     * instead of resetting to 0 while this is true.
     */
    private var recommendStickerAvailable: Boolean = false
    var isLoaded: Boolean = false

    /**
     * Null when the saved state has no entry under the key. The derived fields below then fall
     * back to their defaults, and the draft loader and every post flow return without doing
     * anything.
     */
    val commentDialogType: CommentDialogType? =
        savedStateHandle.get<CommentDialogType>(COMMENT_DIALOG_TYPE_KEY)

    /**
     * Each link of the chain may be null. In that case NullSafeUtils supplies its default, and
     * that default is the page id passed to every comment-manager call.
     */
    val pageId: String = NullSafeUtils.orDefault(commentDialogType?.commentData?.commentPageType?.pageId)

    val commentEnabled: Boolean = commentDialogType?.commentData?.isIgnoreCommentByParagraph ?: false

    /**
     * Defaults to true when there is no dialog data, so a missing flag does not block submitting.
     */
    private val allowComment: Boolean = commentDialogType?.commentData?.allowCommentByParagraph ?: true

    private val commentManager: CommentApi by lazy { ServiceLocator.getCommentManager() }

    private val userManager: UserManager by lazy { ServiceLocator.getUserManager() }

    val isKeyboardVisible = ObservableBoolean(false)

    /**
     * Read once during construction. Touching userManager here runs its lazy initialiser right
     * away, so the service is fetched when the ViewModel is built, not on first use.
     */
    private val isCommentLimited: Boolean = userManager.isCommentLimited()

    /**
     * False only when the user is comment-limited and paragraph comments are not allowed. For
     * example, limited=true with allow=false gives false, and limited=true with allow=true gives
     * true.
     */
    val canSubmit: Boolean = !isCommentLimited || allowComment

    val isRatingAvailable: Boolean = commentDialogType?.commentData?.isShowRating ?: false

    private val isAnonymousComment: Boolean = commentDialogType?.commentData?.isAnonymousComment ?: false

    val isReplyDialog: Boolean = commentDialogType is CommentDialogType.ReplyDialog

    /**
     * Also used as the toast text when validation returns Blank. The same hint that shows in the
     * box is then the prompt to write something.
     */
    val addCommentText: String = ResourceUtils.getString(
        if (commentDialogType?.commentData?.isIgnoreCommentByParagraph == true) {
            R.string.comment_input_text_hint
        } else {
            R.string.add_comment_text
        }
    )

    /**
     * Kept in SavedStateHandle, so the open panel (image, sticker or none) survives recreation. It
     * starts as null, meaning no panel.
     */
    private val imageOrStickerTypeState =
        savedStateHandle.getLiveData<ImageOrStickerType?>(IMAGE_OR_STICKER_TYPE_KEY, null)

    val imageOrStickerType: LiveData<ImageOrStickerType?> = imageOrStickerTypeState

    /**
     * The current rating as a float. toggleRating sets it to 0 or 5, and selectRating or the
     * comment count set it to any Int. The post and edit calls truncate it to Int, and
     * confirmComment compares it with exactly 5f.
     */
    val ratingValue = MutableLiveData(0f)

    /**
     * One-shot event re-sent by toggleRating with the loaded rating info, so the dialog can react
     * to each toggle.
     */
    private val mutableLiveDataRatingInfo = MutableLiveData<Event<RatingInfo>>()

    val ratingInfo: LiveData<Event<RatingInfo>>
        get() = mutableLiveDataRatingInfo

    private val mutableKeyboardEvent = MutableLiveData<Event<Boolean>>()

    val keyboardEvent: LiveData<Event<Boolean>>
        get() = mutableKeyboardEvent

    private val mutableUnitEventUnitEvent = MutableLiveData<Event<Unit>>()

    val eventUnitEvent: LiveData<Event<Unit>>
        get() = mutableUnitEventUnitEvent

    /**
     * MutableLiveData ของ `RatingInfo` ที่ใช้เก็บข้อมูลการให้คะแนน (rating information)
     * สำหรับอัปเดตข้อมูลการให้คะแนนที่สามารถสังเกตการเปลี่ยนแปลงได้ (observable)
     */
    private val mutableLiveRatingInfo = MutableLiveData<RatingInfo>()

    /**
     * LiveData ของ [mutableLiveRatingInfo] สำหรับเรียกดูข้อมูลการให้คะแนน (rating information)
     * โดยสามารถสังเกตการเปลี่ยนแปลงของข้อมูลนี้ได้จากภายนอก
     */
    val liveRatingInfo: LiveData<RatingInfo>
        get() = mutableLiveRatingInfo

    /**
     * MutableLiveData ของ `List<Sticker>` ที่ใช้เก็บข้อมูล stickers
     * สำหรับอัปเดตและเก็บข้อมูลสติกเกอร์ที่สามารถสังเกตการเปลี่ยนแปลงได้
     */
    private val mutableStateFlowStickers =
        MutableLiveData<List<Sticker>>(commentDialogType?.commentData?.stickers ?: emptyList())

    /**
     * LiveData ของ [mutableStateFlowStickers] สำหรับเรียกดูข้อมูลของ stickers
     * ที่เก็บไว้ สามารถสังเกตการเปลี่ยนแปลงได้จากภายนอก
     */
    val stateFlowStickers: LiveData<List<Sticker>>
        get() = mutableStateFlowStickers

    /**
     * MutableLiveData ของ Event `Uri` ที่ใช้เก็บข้อมูล URI ของภาพ (image URI)
     * สำหรับส่งเหตุการณ์ (event) ที่เกี่ยวข้องกับการเลือก URI ของภาพ
     */
    private val liveEventUrisDelegate = MutableLiveData<Event<Uri>>()

    /**
     * Every ImageItem built by addImage and addImageFromUri is given the LiveData behind this
     * stream.
     */
    val uris: LiveData<Event<Uri>>
        get() = liveEventUrisDelegate

    /**
     * MutableLiveData ของ Event ที่ใช้เก็บข้อมูล String เพื่อส่งข้อความไปยังส่วนอื่น ๆ
     */
    private val mutableUploadedImageUrl = MutableLiveData<Event<String>>()

    val uploadedImageUrl: LiveData<Event<String>>
        get() = mutableUploadedImageUrl

    /**
     * Fired by postImageChooserEvent. The dialog observes it to open a picker.
     */
    private val imageChooserRequest = MutableLiveData<Event<Unit>>()
    val imageChooserEvent: LiveData<Event<Unit>>
        get() = imageChooserRequest

    private val mutableLiveBooleanIsLoading = MutableLiveData<Boolean>()

    val isLoading: LiveData<Boolean>
        get() = mutableLiveBooleanIsLoading

    /**
     * An index of -99 is mapped to null. For example, -99 gives null, 0 gives 0 and 4 gives 4.
     */
    val paragraphIndex: Int? = commentDialogType?.commentData?.paragraphIndex?.takeIf { it != -99 }

    /**
     * True whenever edit data is present. confirmComment checks this before isReplyDialog, so an
     * edit always takes the edit flow.
     */
    val isEditComment: Boolean = commentDialogType?.commentData?.editCommentData != null

    val editData: EditCommentDialogData? = commentDialogType?.commentData?.editCommentData

    /**
     * Set by getCommentContentText only when a draft load succeeds. On failure it keeps no value.
     */
    val commentContent = MutableLiveData<String>()

    val isArticlePage: Boolean =
        commentDialogType?.commentData?.commentPageType is CommentPageType.ArticlePage

    /**
     * The name sent with a post when the user is not logged in. It starts as an empty string.
     */
    private val guestName = MutableLiveData("")

    /**
     * True only on API 34+ when partial photo access is granted without full READ_MEDIA_IMAGES.
     */
    private val visualMediaPermission = MutableLiveData(hasVisualMediaPermission())
    val visualMediaPermissionLive: LiveData<Boolean> = visualMediaPermission

    private val mutableMediaPermissionRequest: MutableLiveData<Event<Unit>> = MutableLiveData()
    val mediaPermissionRequest: LiveData<Event<Unit>>
        get() = mutableMediaPermissionRequest

    /**
     * Computed at construction. refreshMediaPermission and checkMediaPermission compute it again
     * later.
     */
    private val mediaPermission = MutableLiveData(hasMediaPermission())
    val mediaPermissionLive: LiveData<Boolean>
        get() = mediaPermission

    /**
     * Fired by postSubmitEvent.
     */
    private val mutableLiveEventStringSubmitComment = MutableLiveData<Event<Unit>>()

    val eventStringSubmitComment: LiveData<Event<Unit>>
        get() = mutableLiveEventStringSubmitComment

    /**
     * Starts empty. fetchImagesFromResolver rebuilds it newest first, and addImage puts a new
     * entry at the front.
     */
    private val mutableLiveListImages = MutableLiveData<List<ImageItem>>(emptyList())
    val imageItems: LiveData<List<ImageItem>>
        get() = mutableLiveListImages

    /**
     * MutableLiveData ของ Event ที่ใช้เก็บข้อมูล String ข้อความ error
     */
    private val liveEventStringError = MutableLiveData<Event<String>>()

    val eventStringError: LiveData<Event<String>>
        get() = liveEventStringError

    private val mutableConfirmCommentEvent = MutableLiveData<Event<Unit>>()

    val confirmCommentEvent: LiveData<Event<Unit>>
        get() = mutableConfirmCommentEvent

    /**
     * MutableLiveData ของ Event ที่ใช้เก็บข้อมูล String สำหรับแจ้งเตือน Toast
     */
    private val mutableLiveEventStringAlertToast = MutableLiveData<Event<String>>()

    val eventStringAlertToast: LiveData<Event<String>>
        get() = mutableLiveEventStringAlertToast

    private val liveEventUnitFinishedPost = MutableLiveData<Event<Unit>>()

    val eventUnitFinishedPost: LiveData<Event<Unit>>
        get() = liveEventUnitFinishedPost

    /**
     * Starts true. requestConfirmComment turns it off, and failed posts turn it back on.
     */
    private val mutableLiveBooleanIsSubmitting = MutableLiveData(true)

    val isSubmitting: LiveData<Boolean>
        get() = mutableLiveBooleanIsSubmitting

    val iconUrl = ObservableField<String>()

    /**
     * Created after imageOrStickerTypeState, so isImageType() already sees a restored panel type.
     * A dialog brought back with IMAGE therefore starts with this section active.
     */
    private val sectionImage = ImageOrStickerSection(ImageOrStickerType.IMAGE, isImageType())

    /**
     * ViewModel ของ Section สำหรับ RecyclerView ของ Sticker
     * ใช้เพื่อเก็บและจัดการข้อมูลเกี่ยวกับ Sticker ในหน้าของ comment box
     */
    private val sectionSticker = ImageOrStickerSection(ImageOrStickerType.STICKER, isStickerType())

    private val newUris = ImageStickerStore()

    /**
     * Written with postValue from the count callback and with value from postMaintenanceMessage.
     */
    private val maintenanceEvent = MutableLiveData<Event<String>>()
    val maintenanceEventLive: LiveData<Event<String>>
        get() = maintenanceEvent

    /**
     * The mapped LiveData has no value until loadRatingInfo first sets liveRatingInfo. After that
     * it is false only when the loaded info is null.
     */
    val ratingInfoExists: LiveData<Boolean> = liveRatingInfo.map { it != null }

    /** Asks the dialog to check the media permission and list the gallery images. */
    private val loadImagesEvent = MutableLiveData<Event<Unit>>()

    // Names the dialog and the write_comment_box binding read; each is one of the sources above.
    val submittingLive: LiveData<Boolean> get() = isSubmitting
    val loadingLive: LiveData<Boolean> get() = isLoading
    val hasRatingInfoLive: LiveData<Boolean> get() = ratingInfoExists
    val iconUrlEvent: ObservableField<String> get() = iconUrl
    val ratingInfoEventLive: LiveData<Event<RatingInfo>> get() = ratingInfo
    val ratingInfoLive: LiveData<RatingInfo> get() = liveRatingInfo
    val imageItemsLive: LiveData<List<ImageItem>> get() = imageItems
    val keyboardEventLive: LiveData<Event<Boolean>> get() = keyboardEvent
    val stickersLive: LiveData<List<Sticker>> get() = stateFlowStickers
    val unitEventLive: LiveData<Event<Unit>> get() = eventUnitEvent
    val imageUrisLive: LiveData<Event<Uri>> get() = uris
    val uploadedImageUrlLive: LiveData<Event<String>> get() = uploadedImageUrl
    val imageChooserEventLive: LiveData<Event<Unit>> get() = imageChooserEvent
    val loadImagesEventLive: LiveData<Event<Unit>> get() = loadImagesEvent
    val errorEventLive: LiveData<Event<String>> get() = eventStringError
    val confirmCommentEventLive: LiveData<Event<Unit>> get() = confirmCommentEvent
    val postFinishedEventLive: LiveData<Event<Unit>> get() = eventUnitFinishedPost
    val toastEventLive: LiveData<Event<String>> get() = eventStringAlertToast
    val mediaPermissionRequestLive: LiveData<Event<Unit>> get() = mediaPermissionRequest
    /**
     * Calls getSections on every read, so each access builds a new list holding the image section.
     */
    val imageSectionList: List<SectionItem> get() = getSections()
    val isCommentEnabled: Boolean get() = commentEnabled

    /**
     * Single-delivery event: onViewModelSelected sets it when a sticker item is tapped.
     */
    private val eventSticker = SingleLiveEvent<Sticker>()

    val stickerSelection: SingleLiveEvent<Sticker>
        get() = eventSticker

    /**
     * Both loads run on viewModelScope. loadRatingInfo starts its own coroutine and returns at
     * once, so the draft load does not wait for the rating info.
     */
    init {
        viewModelScope.launch {
            loadRatingInfo()
            getCommentContentText()
        }
    }

    /**
     * The application context, not an Activity. The content resolver and the image upload use it.
     */
    val context: Context
        get() = getApplication<Application>().applicationContext

    fun isImageType() = imageOrStickerType.value == ImageOrStickerType.IMAGE
    fun isStickerType() = imageOrStickerType.value == ImageOrStickerType.STICKER

    /**
     * The enum has only two values, so this is true exactly when a type is set, just like
     * hasImageOrStickerType.
     */
    fun isImageOrStickerSelected() =
        imageOrStickerType.value == ImageOrStickerType.IMAGE || imageOrStickerType.value == ImageOrStickerType.STICKER

    /**
     * For example, on API 34 with user-selected access granted and READ_MEDIA_IMAGES denied this
     * is true. With both granted it is false, and below API 34 it is always false.
     */
    private fun hasVisualMediaPermission() =
        Build.VERSION.SDK_INT >= 34 && isPermissionGranted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) && isPermissionGranted(Manifest.permission.READ_MEDIA_IMAGES).not()

    /**
     * One permission is checked per API level. API 32 and below use READ_EXTERNAL_STORAGE, API 33
     * uses READ_MEDIA_IMAGES, and API 34+ accepts either READ_MEDIA_IMAGES or the user-selected
     * permission. On API 33 without READ_MEDIA_IMAGES the result is false, because the
     * user-selected branch needs 34.
     */
    private fun hasMediaPermission() =
        (Build.VERSION.SDK_INT >= 33 && isPermissionGranted(Manifest.permission.READ_MEDIA_IMAGES)) ||
                (Build.VERSION.SDK_INT >= 34 && isPermissionGranted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) ||
                (Build.VERSION.SDK_INT <= 32 && isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE))

    fun hasImageOrStickerType() = imageOrStickerType.value != null

    /** Reads the media permission again, e.g. after the user changed it in system settings. */
    fun refreshMediaPermission() {
        mediaPermission.value = hasMediaPermission()
    }

    fun refreshVisualMediaPermission() {
        visualMediaPermission.value = hasVisualMediaPermission()
    }

    /**
     * Does something only while the permission was known to be missing. If the new check grants
     * it, the gallery is loaded once. If it was already true, no reload happens.
     */
    fun checkMediaPermission() {
        if (mediaPermissionLive.value == false) {
            mediaPermission.value = hasMediaPermission()
            if (mediaPermissionLive.value == true) {
                loadAllImages()
            }
        }
    }

    /**
     * Parcelable so that it can be kept in SavedStateHandle under IMAGE_OR_STICKER_TYPE_KEY.
     */
    @Parcelize
    enum class ImageOrStickerType : Parcelable {
        STICKER, IMAGE
    }

    /**
     * Returns a one-element list with only the image section.
     */
    fun getSections(): List<SectionItem> = listOf(sectionImage)

    /**
     * action retrieve Sticker Click
     */
    override fun onViewModelSelected(viewModel: ListItem) {
        // Passes the tapped item's sticker into the single-delivery event that the dialog
        // observes.
        eventSticker.value = viewModel.sticker
    }

    /**
     * Runs once from init. The result is written to commentContent only on success, so a failed or
     * skipped load leaves the box empty.
     */
    private suspend fun getCommentContentText() {
        // Picks the loader by dialog type and edit data: no edit data loads the default content, a
        // Reply edit uses loadEditReplyContent, other edits use loadEditCommentContent, and a ReplyDialog
        // uses loadNewReplyContent. A null dialog type loads nothing.
        val result: Result<Unit, String>? = when (val dialogType = commentDialogType) {
            is CommentDialogType.CommentDialog -> {
                val editCommentData = dialogType.commentData.editCommentData
                if (editCommentData == null) {
                    loadNewCommentContent()
                } else if (editCommentData is EditCommentDialogData.Reply) {
                    // A missing key or id is passed on as an empty string, not skipped.
                    loadEditReplyContent(editCommentData.commentKey ?: "", editCommentData.commentId ?: "")
                } else {
                    loadEditCommentContent(editCommentData.commentKey ?: "", editCommentData.commentId ?: "")
                }
            }
            is CommentDialogType.ReplyDialog -> loadNewReplyContent(dialogType.commentKey, dialogType.commentId)
            else -> null
        }
        if (result != null && result.isSuccess()) {
            commentContent.value = result.getSuccess()!!
        }
    }

    /**
     * No article id means a page-level draft. Otherwise the chapter draft is loaded. The paragraph
     * index is non-null only on a ParagraphPage.
     */
    private suspend fun loadNewCommentContent(): Result<Unit, String> {
        val articleId = getArticleId()
        val pageParagraphIndex = getPageParagraphIndex()
        return when (articleId) {
            null -> commentManager.getNewCommentDraft(this.pageId, pageParagraphIndex)
            else -> commentManager.getChapterCommentDraft(this.pageId, articleId, pageParagraphIndex)
        }
    }

    /**
     * Only ChapterPage and ParagraphPage have an article id. Any other page gives null, which
     * sends the draft loaders and the edit and post calls to their non-chapter variants.
     */
    private fun getArticleId(): String? {
      return when(val commentPage = commentDialogType?.commentData?.commentPageType) {
          is CommentPageType.ChapterPage -> commentPage.articleId
          is CommentPageType.ParagraphPage -> commentPage.articleId
          else -> null
        }
    }

    /**
     * Only a ChapterPage yields a chapter id, so a ParagraphPage passes null here even though it
     * has an article id.
     */
    private fun getChapterId(): String? {
        return when(val commentPage = commentDialogType?.commentData?.commentPageType){
            is CommentPageType.ChapterPage -> commentPage.chapterId
            else -> null
        }
    }

    private fun getChapterName(): String? {
        return when(val commentPage = commentDialogType?.commentData?.commentPageType){
            is CommentPageType.ChapterPage -> commentPage.chapterName
            else -> null
        }
    }

    private suspend fun loadEditCommentContent(commentKey: String, commentId: String): Result<Unit, String> {
        val articleId = getArticleId()
        val pageParagraphIndex = getPageParagraphIndex()
        return when (articleId) {
            null -> commentManager.getCommentContent(pageId, commentKey, commentId, pageParagraphIndex)
            else -> commentManager.getChapterCommentContent(pageId, articleId, commentKey, commentId, pageParagraphIndex)
        }
    }

    private suspend fun loadEditReplyContent(commentKey: String, commentId: String): Result<Unit, String> {
        val articleId = getArticleId()
        val pageParagraphIndex = getPageParagraphIndex()
        return when (articleId) {
            // Differs from loadNewReplyContent only in passing true instead of false.
            null -> commentManager.getReplyDraft(pageId, commentKey, commentId, true, pageParagraphIndex)
            else -> commentManager.getChapterReplyDraft(pageId, articleId, commentKey, commentId, true, pageParagraphIndex)
        }
    }

    private suspend fun loadNewReplyContent(commentKey : String, commentId: String): Result<Unit, String> {
        val articleId = getArticleId()
        val pageParagraphIndex = getPageParagraphIndex()
        return when (articleId) {
            null -> commentManager.getReplyDraft(pageId, commentKey, commentId, false, pageParagraphIndex)
            else -> commentManager.getChapterReplyDraft(pageId, articleId, commentKey, commentId, false, pageParagraphIndex)
        }
    }

    /**
     * A guest gets guestName, and a logged-in user gets the account display name. Either may be
     * null: paragraph posts replace null with "", while the callback posts pass it through.
     */
    private fun getUserName(): String? =
        if (userManager.getLoginStatus() != UserStatus.LOGGED_IN) {
            guestName.value
        } else {
            userManager.getUser()?.getDisplayName()
        }

    /**
     * Non-null only on a ParagraphPage. The draft loaders pass it so that drafts are kept per
     * paragraph.
     */
    private fun getPageParagraphIndex(): Int? =
        (commentDialogType?.commentData?.commentPageType as? CommentPageType.ParagraphPage)?.paragraphIndex

    /**
     * A reply dialog always uses its commentTitle, whatever the page. For a comment dialog the
     * title depends on the page type, and the detail and my-comment pages have none.
     */
    private fun getPageTitle(): String? {
        val dialogType = commentDialogType ?: return null
        val page = dialogType.commentData.commentPageType
        return when (dialogType) {
            is CommentDialogType.CommentDialog -> when (page) {
                is CommentPageType.ArticlePage -> page.articleTitle
                is CommentPageType.ChapterPage -> page.chapterTitle
                is CommentPageType.CommentDetailPage,
                is CommentPageType.MyCommentPage -> null
                is CommentPageType.PublisherPage -> page.pageTitle
                is CommentPageType.ParagraphPage -> page.paragraphText
            }
            is CommentDialogType.ReplyDialog -> dialogType.commentTitle
        }
    }

    /**
     * ต่อ code เข้ากับข้อความ error
     * @param code - code ของ error ที่ได้จาก API
     */
    private fun buildErrorMessage(code: Int) = ResourceUtils.getFormattedString(2131886782, " ($code)")

    /**
     * The toast shown after every successful add or reply.
     */
    private fun successMessage(): String = ResourceUtils.getString(R.string.success)

    /**
     * Keeps at most one section active. For example, with image active, tapping STICKER turns
     * sticker on and image off. Tapping STICKER again turns sticker off and leaves image off. Null
     * turns both off.
     */
    private fun toggleSection(type: ImageOrStickerType?) {
        when (type) {
            ImageOrStickerType.STICKER -> {
                val isActive = !sectionSticker.isActive.get()
                if (isActive) {
                    sectionImage.isActive.set(false)
                }
                sectionSticker.isActive.set(isActive)
            }

            ImageOrStickerType.IMAGE -> {
                val isActive = !sectionImage.isActive.get()
                if (isActive) {
                    sectionSticker.isActive.set(false)
                }
                sectionImage.isActive.set(isActive)
            }

            null -> {
                sectionImage.isActive.set(false)
                sectionSticker.isActive.set(false)
            }
        }
    }

    // รหัสรูปแบบ "xxx-n" คืนค่า n, ถ้าไม่มี "-" คืน -1
    private fun parseLastNumber(s: String): Int {
        return if (s.contains("-")) {
            s.split("-")[1].toInt()
        } else {
            -1
        }
    }

    /**
     * Loading is switched on before either branch. Paragraph pages use the suspending reply-post
     * API in a coroutine, and all other pages use the callback API, which also carries the rating.
     */
    private fun addComment(newComment: Spanned) {
        if (commentDialogType == null) return
        setLoading(true)

        // The Spanned is turned into HTML with the HtmlCompat paragraph flag before posting. The
        // paragraph, callback and edit paths all build it the same way.
        val commentHtml = toHtml(newComment, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
        when (val commentPageType = commentDialogType.commentData.commentPageType) {
            is CommentPageType.ParagraphPage -> {
                viewModelScope.launch {
                    val result = commentManager.postReplyComment(
                        commentDialogType.commentData.commentPageType,
                        this@WriteCommentBoxViewModel.pageId,
                        getArticleId(),
                        getPageTitle() ?: "",
                        commentPageType.paragraphIndex,
                        commentHtml,
                        getUserName() ?: ""
                    )
                    handleCommentResult(result)
                }
            }
            else -> {
                // The float is truncated, so 5f gives 5. A null rating gets NullSafeUtils' Int
                // default.
                val rating = NullSafeUtils.orDefaultInt(ratingValue.value?.toInt())
                commentManager.postNewCommentCallback(
                    commentDialogType.commentData.commentPageType,
                    this.pageId,
                    getArticleId(),
                    getChapterId(),
                    getChapterName(),
                    commentHtml,
                    getUserName(),
                    "",
                    1,
                    getPageTitle(),
                    rating,
                    object : CommentCallback {
                        // Success leaves loading on. Only onFailure clears it, and the
                        // finished-post event follows.
                        override fun onSuccess(id: String, success: Boolean) {
                            notifyPostFinished()
                            postToast(successMessage())
                        }

                        // Turning submit back on lets the user retry after the error message.
                        override fun onFailure(code: Int, failureDescription: String, e: Throwable) {
                            setLoading(false)
                            postErrorMessage(failureDescription)
                            setSubmitting(true)
                        }

                        // The loading and submitting flags are not changed here. A null message
                        // falls back to the maintenance string resource.
                        override fun onServerMaintenance(message: String?) {
                            postMaintenanceMessage(message ?: ResourceUtils.getString(R.string.server_under_maintenance))
                        }
                    }
                )
            }
        }
    }

    /**
     * @param result ผลลัพธ์จาก API ตอบกลับว่าการเพิ่มคอมเมนต์ เป็น Success หรือ Failure
     */
    private fun handleCommentResult(result: Result<PostCommentResult.Failure, *>) {
        if (result.isFailure()) {
            setLoading(false)
            val failureMessage = when (val failure = result.getFailure()!!) {
                is PostCommentResult.Failure.Message -> failure.message
                is PostCommentResult.Failure.Blank -> ""
                is PostCommentResult.Failure.Code -> buildErrorMessage(failure.code)
            }
            postErrorMessage(failureMessage)
            setSubmitting(true)
        } else {
            notifyPostFinished()
            postToast(successMessage())
        }
    }

    /**
     * Does the same as handleCommentResult but for ReplyCommentResult, so the reply and comment
     * failures map to the same messages.
     */
    private fun postReplyHandle(result: Result<ReplyCommentResult.Failure, *>) {
        if (result.isFailure()) {
            setLoading(false)
            val failureMessage = when (val failure = result.getFailure()!!) {
                is ReplyCommentResult.Failure.Message -> failure.message
                is ReplyCommentResult.Failure.Blank -> ""
                is ReplyCommentResult.Failure.Code -> buildErrorMessage(failure.code)
            }
            postErrorMessage(failureMessage)
            setSubmitting(true)
        } else {
            notifyPostFinished()
            postToast(successMessage())
        }
    }

    /**
     * The HTML is built before the ReplyDialog check. A non-reply dialog returns before
     * setLoading, so no spinner is shown and nothing is posted.
     */
    private fun replyComment(newComment: Spanned) {
        if (commentDialogType == null) return

        val commentHtml = toHtml(newComment, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
        val replyDialog = commentDialogType as? CommentDialogType.ReplyDialog ?: return
        setLoading(true)
        when (val commentPageType = replyDialog.commentData.commentPageType) {
            is CommentPageType.ParagraphPage -> {
                viewModelScope.launch {
                    val result = commentManager.postParagraphReply(
                        replyDialog.commentData.commentPageType,
                        this@WriteCommentBoxViewModel.pageId,
                        getArticleId(),
                        getPageTitle() ?: "",
                        replyDialog.commentKey,
                        replyDialog.commentId,
                        commentPageType.paragraphIndex,
                        commentHtml,
                        getUserName() ?: ""
                    )
                    postReplyHandle(result)
                }
            }
            else -> {
                // isAnonymousComment is sent only on this callback reply path, not on the
                // paragraph path.
                commentManager.postReplyCallback(
                    replyDialog.commentData.commentPageType,
                    this.pageId,
                    getArticleId(),
                    replyDialog.commentKey,
                    replyDialog.commentId,
                    commentHtml,
                    getPageTitle(),
                    getUserName(),
                    "",
                    isAnonymousComment,
                    object : CommentCallback {
                        override fun onSuccess(id: String, success: Boolean) {
                            notifyPostFinished()
                            postToast(successMessage())
                        }

                        override fun onFailure(code: Int, failureDescription: String, e: Throwable) {
                            setLoading(false)
                            postErrorMessage(failureDescription)
                            setSubmitting(true)
                        }

                        override fun onServerMaintenance(message: String?) {
                            postMaintenanceMessage(message ?: ResourceUtils.getString(R.string.server_under_maintenance))
                        }
                    }
                )
            }
        }
    }

    /**
     * Fired by every successful add, reply and edit, and also by the Success validation result in
     * confirmComment.
     */
    fun notifyPostFinished() {
        liveEventUnitFinishedPost.value = Event(Unit)
    }

    private fun postMediaPermissionRequest() {
        mutableMediaPermissionRequest.value = Event(Unit)
    }

    fun requestMediaPermission() {
        postMediaPermissionRequest()
    }

    // ****************** ระบบคะแนน (Rating) *******************

    private fun loadRatingInfo() {
        viewModelScope.launch {
            val r = ServiceLocator.getArticleManager().checkEventRating()
            mutableLiveRatingInfo.value = r
            loadStickerCount()
        }
    }

    /**
     * ดึงค่า Stickers แนะนำจาก API
     */
    private suspend fun loadRecommendStickers() {
        // The request runs inside a Main context. Only a successful result replaces the sticker
        // list, so the stickers from the dialog data stay otherwise.
        withContext(Dispatchers.Main) {
            val result = RecommendStickerApi.getRecommendStickers(commentManager)
            if (result.isSuccess()) {
                mutableStateFlowStickers.value = result.getSuccess()!!
            }
        }
    }

    /**
     * For example, count 3 gives empty=false, available=true and rating 3. Count 0 gives
     * empty=true, available=false and rating 0. Count -1 gives the same as 0, because negative
     * counts are clamped to 0.
     */
    private fun loadStickerCount() {
        commentManager.getCommentCount(
            this.pageId,
            true,
            object : CommentCountCallback {
                override fun onResult(count: Int) {
                    recommendStickerEmpty = count <= 0
                    setRecommendStickerAvailable(count > 0)
                    // Uses postValue because the thread of the callback is not fixed. The icon is
                    // chosen from the count passed in, not from the posted value, which lands
                    // later.
                    updateRatingValue(if (count < 0) 0 else count, true)
                }

                override fun onServerMaintenance(message: String) {
                    maintenanceEvent.postValue(Event(message))
                }

            }
        )
    }

    /**
     * แปลง Icon rating ตามค่า rating
     * @param usePostValue ถ้า true จะกำหนดค่า rating ด้วย postValue
     */
    fun updateRatingValue(value: Int, usePostValue: Boolean = false) {
        if (usePostValue) {
            this.ratingValue.postValue(value.toFloat())
        } else {
            this.ratingValue.value = value.toFloat()
        }
        val iconUrl = liveRatingInfo.value?.let {
            if (value == 0) {
                it.iconRatingArticle?.urlIconDefault

            } else {
                it.iconRatingArticle?.urlIconIsClick
            }
        }
        iconUrl?.let { this.iconUrl.set(it) }
    }

    /**
     * Runs on IO. It first clears the list, then queries only image IDs sorted by DATE_ADDED,
     * newest first. Each row is added on Main one at a time, so observers see the list grow.
     * isActive is checked between rows, so cancelling imageLoadJob stops the scan early.
     */
    suspend fun fetchImagesFromResolver(contentResolver: ContentResolver) {
        withContext(Dispatchers.IO) {
            mutableLiveListImages.postValue(emptyList())
            // Q and newer read the external volume through getContentUri. Older releases use the
            // fixed EXTERNAL_CONTENT_URI.
            val uri =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL
                ) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(MediaStore.Images.Media._ID)
            val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"
            contentResolver.query(uri, projection, null, null, sortOrder)?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                while (cursor.moveToNext()) {
                    // Leaves the use block, which closes the cursor, as soon as the job is
                    // cancelled.
                    if (!isActive) return@use
                    val id = cursor.getLong(idColumn)
                    // Builds each item's URI by adding the row id to the collection URI, for
                    // example the base URI plus "/42".
                    val contentUri = ContentUris.withAppendedId(uri, id)
                    addImageFromUri(contentUri)
                }
                cursor.close()
            }
        }
    }

    /**
     * Switches to Main because LiveData.value can only be set there. Each call copies the current
     * list and appends one item.
     */
    private suspend fun addImageFromUri(contentUri: Uri) {
        withContext(Dispatchers.Main) {
            val currentImages = imageItems.value?.toMutableList() ?: mutableListOf()
            currentImages.add(ImageItem(contentUri, liveEventUrisDelegate))
            mutableLiveListImages.value = currentImages
        }
    }

    /**
     * Prepends the item, so an image just picked or taken shows first. It sets value directly, so
     * it must be called on the main thread.
     */
    fun addImage(imageUri: Uri) {
        val currentImages = imageItems.value?.toMutableList() ?: mutableListOf()
        currentImages.add(0, ImageItem(imageUri, liveEventUrisDelegate))
        mutableLiveListImages.value = currentImages
    }

    /**
     * Keeps the job so that onImageOrStickerTypeSelected can cancel the gallery scan when the
     * panel closes.
     */
    fun loadAllImages() {
        imageLoadJob = viewModelScope.launch(Dispatchers.Main) {
            fetchImagesFromResolver(context.contentResolver)
        }
    }

    fun loadStickersIfNeeded() {
        viewModelScope.launch {
            loadRecommendStickers()
        }
    }

    /**
     * On failure the message is the second element of the failure, or "" when that is null. On
     * success the uploaded URL is posted before loading is cleared.
     */
    fun uploadImage(selectedImage: Uri) {
        setLoading(true)

        viewModelScope.launch {
            val result = userManager.uploadProfileImage(context, selectedImage)
            if (result.isFailure()) {
                setLoading(false)
                postErrorMessage(result.getFailure()!!.second ?: "")
            } else {
                postUploadedImageUrl(result.getSuccess()!!.imageUrl)
                setLoading(false)
            }
        }
    }

    /**
     * The rating argument is true only when the rating is exactly 5f on a non-paragraph page. For
     * example, 3f gives false, and a ParagraphPage always passes null.
     */
    fun confirmComment(newComment: Spanned) {
        viewModelScope.launch {
            val rating = if (commentDialogType?.commentData?.commentPageType !is CommentPageType.ParagraphPage) ratingValue.value == 5f else null
            val result = commentManager.postComment(newComment, rating, pageId)

            // Only Ignored goes on to send the comment. Success raises the finished-post event
            // without posting. TooLong re-enables submit and shows the limit. Blank asks for the
            // comment with the box's own prompt.
            when (result) {
                CommentValidationResult.Success -> notifyPostFinished()
                is CommentValidationResult.TooLong -> {
                    setSubmitting(true)
                    // The limit from the result, result.maxLength, is formatted into a string
                    // resource that is referenced by its raw id.
                    val errorMessage = ResourceUtils.getFormattedString(2131887781, result.maxLength)
                    postToast(errorMessage)
                }

                CommentValidationResult.Ignored -> when {
                    isEditComment -> editCommentFlow(newComment)
                    isReplyDialog -> replyComment(newComment)
                    else -> addComment(newComment)
                }

                CommentValidationResult.Blank -> postToast(addCommentText)
            }
        }
    }

    /**
     * Returns silently, before loading is set, if the dialog type, edit data, key or id is
     * missing. Paragraph pages send a typed request through the suspending save API, while other
     * pages use the callback edit APIs.
     */
    private fun editCommentFlow(newComment: Spanned) {
        val commentHtml = toHtml(newComment, HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
        val percentageRating = NullSafeUtils.orDefaultInt(ratingValue.value?.toInt())
        val dialogType = commentDialogType ?: return
        val editCommentData = dialogType.commentData.editCommentData ?: return
        val commentKey = editCommentData.commentKey ?: return
        val commentId = editCommentData.commentId ?: return
        setLoading(true)
        when (val commentPage = dialogType.commentData.commentPageType) {
            is CommentPageType.ParagraphPage -> {
                viewModelScope.launch {
                    // For example, "c-2" gives 2. The value is used only when building a Reply
                    // request.
                    val replyNo = parseLastNumber(commentId)
                    val request = when (editCommentData) {
                        is EditCommentDialogData.Comment -> EditCommentRequest.Comment(
                            this@WriteCommentBoxViewModel.pageId,
                            getArticleId(),
                            commentPage.paragraphIndex,
                            commentKey,
                            commentHtml,
                            commentId
                        )
                        is EditCommentDialogData.Reply -> EditCommentRequest.Reply(
                            editCommentData.replyToId,
                            replyNo,
                            this@WriteCommentBoxViewModel.pageId,
                            getArticleId(),
                            commentPage.paragraphIndex,
                            commentKey,
                            commentHtml,
                            commentId
                        )
                    }

                    val result = commentManager.saveCommentEdit(dialogType.commentData.commentPageType, request)
                    if (result.isFailure()) {
                        setLoading(false)
                        val failureMessage = when (val failure = result.getFailure()!!) {
                            is EditReplyResult.Failure.Message -> failure.message
                            is EditReplyResult.Failure.Code -> buildErrorMessage(failure.code)
                        }
                        postErrorMessage(failureMessage)
                        setSubmitting(true)
                    } else {
                        notifyPostFinished()
                        postToast(ResourceUtils.getString(R.string.edit_comment_success))
                    }
                }
            }
            else -> {
                // One object serves as both the success and the error callback, so
                // editReplyCallback and editCommentCallback share the same handling.
                val callback = object : ObjectCallback<Boolean>, ErrorCallback<Boolean> {
                    override fun onSuccess(result: Boolean) {
                        notifyPostFinished()
                        postToast(ResourceUtils.getString(R.string.edit_comment_success))
                    }

                    override fun onFailure(errorCode: Int, errorBody: String?, exception: Throwable) {
                        setLoading(false)
                        // A null error body is shown as the literal "error".
                        postErrorMessage(errorBody ?: "error")
                        setSubmitting(true)
                    }

                    override fun onServerMaintenance(message: String) {
                        postMaintenanceMessage(message)
                    }

                }
                // A reply number above 0 edits a reply, and anything else edits a comment with the
                // rating. For example, "c-2" gives 2 and a reply edit, while "c" gives -1 and
                // "c-0" gives 0, and both edit a comment.
                val replyNo = parseLastNumber(commentId)
                if (replyNo > 0) {
                    commentManager.editReplyCallback(
                        dialogType.commentData.commentPageType,
                        this.pageId,
                        getArticleId(),
                        commentKey,
                        commentId,
                        replyNo,
                        commentHtml,
                        callback
                    )
                } else {
                    commentManager.editCommentCallback(
                        dialogType.commentData.commentPageType,
                        this.pageId,
                        getArticleId(),
                        commentKey,
                        commentHtml,
                        commentId,
                        percentageRating,
                        callback
                    )
                }
            }
        }
    }

    /**
     * Passing null always closes the panel, because null never toggles back to a type.
     */
    fun clearImageOrStickerType() = onImageOrStickerTypeSelected(null)

    /**
     * Tapping the open type closes it, and tapping the other type switches to it. For example,
     * with IMAGE open, IMAGE gives null and STICKER gives STICKER.
     */
    override fun onImageOrStickerTypeSelected(type: ImageOrStickerType?) {
        imageOrStickerTypeState.value = if (type == imageOrStickerType.value) null else type
        if (imageOrStickerType.value == null) {
            // Image loading is cancelled once no panel is open. toggleSection still gets
            // the tapped type, which toggles that section off.
            imageLoadJob?.cancel()
            this.toggleSection(type)
        } else {
            this.toggleSection(type)
        }
    }

    /**
     * The sticker is saved through the manager before the local list changes. The list keeps its
     * length: for example, [A,B,C] pushed with B gives [B,A,C], and pushed with D gives [D,A,B].
     * An empty list becomes [D].
     */
    fun pushRecentSticker(sticker: Sticker) {
        val recentStickers = stateFlowStickers.value?.toMutableList() ?: mutableListOf()
        commentManager.saveRecentSticker(sticker)
        val index = recentStickers.indexOfFirst { it.id == sticker.id }

        when {
            index >= 0 -> {
                // Move to front
                recentStickers.removeAt(index)
                recentStickers.add(0, sticker)
            }

            else -> {
                if (recentStickers.isNotEmpty()) {
                    recentStickers.removeAt(recentStickers.size - 1)
                }
                recentStickers.add(0, sticker)
            }
        }
        mutableStateFlowStickers.value = recentStickers

    }

    /**
     * For example, 0 becomes 5. 5 becomes 0 only while recommendStickerAvailable is false, and
     * otherwise stays 5. Any value other than 5 becomes 5.
     */
    fun toggleRating() {
        val currentRating = this.ratingValue.value ?: 0f
        this.ratingValue.value = when {
            currentRating == 5f && !recommendStickerAvailable -> 0f
            else -> 5f
        }
        // Sends the rating info event only once the info has loaded.
        liveRatingInfo.value?.let { ratingInfoValue ->
            mutableLiveDataRatingInfo.value = Event(ratingInfoValue)
        }
    }

    /**
     * The submitting flag stays false until a failure path or a TooLong result sets it back to
     * true.
     */
    fun requestConfirmComment() {
        // Disables submit, hides the keyboard, and then fires the confirm-comment event, in that
        // order.
        setSubmitting(false)
        postKeyboardEvent(false)
        mutableConfirmCommentEvent.value = Event(Unit)
    }

    /**
     * Sets value directly, so it must be called on the main thread. The callback paths call it as
     * well.
     */
    fun setLoading(isLoading: Boolean) {
        mutableLiveBooleanIsLoading.value = isLoading
    }

    fun setSubmitting(isSubmitting: Boolean) {
        mutableLiveBooleanIsSubmitting.value = isSubmitting
    }

    /**
     * Only loadStickerCount calls this. toggleRating reads the flag.
     */
    fun setRecommendStickerAvailable(available: Boolean) {
        recommendStickerAvailable = available
    }

    fun postErrorMessage(message: String) {
        liveEventStringError.value = Event(message)
    }

    /**
     * Sets value directly. loadStickerCount posts to the same LiveData with postValue instead.
     */
    fun postMaintenanceMessage(message: String) {
        maintenanceEvent.value = Event(message)
    }

    private fun postUploadedImageUrl(url: String) {
        mutableUploadedImageUrl.value = Event(url)
    }

    fun postKeyboardEvent(show: Boolean) {
        mutableKeyboardEvent.value = Event(show)
    }

    fun postImageChooserEvent() {
        imageChooserRequest.value = Event(Unit)
    }

    /**
     * Fires the submit-comment event for the dialog.
     */
    fun postSubmitEvent() {
        mutableLiveEventStringSubmitComment.value = Event(Unit)
    }

    /**
     * The event the dialog observes to check the media permission and then list the gallery
     * images.
     */
    fun postLoadImagesEvent() {
        loadImagesEvent.value = Event(Unit)
    }

    /** The allow-photos button: the dialog asks for the permission, then lists the images. */
    fun onAllowPhotosClick() = postLoadImagesEvent()

    /** The more-photos button: on limited access the dialog asks again which photos to share. */
    fun onMorePhotosClick() = requestMediaPermission()

    /** A rating chosen or the popup closed: [rating] becomes the rating value and its icon. */
    fun selectRating(rating: Int) = updateRatingValue(rating)

    /**
     * Same as addImage: the URI is placed at the front of the image list.
     */
    fun addImageUri(uri: Uri) = addImage(uri)

    /**
     * Every success message, the TooLong limit and the Blank prompt go through this toast event.
     */
    fun postToast(message: String) {
        mutableLiveEventStringAlertToast.value = Event(message)
    }

    /**
     * Both keys must match the ones used when the dialog's arguments and saved state are written,
     * or commentDialogType and the panel type read back as null.
     */
    companion object {
        private const val COMMENT_DIALOG_TYPE_KEY = "writeCommentRequestData"
        private const val IMAGE_OR_STICKER_TYPE_KEY = "writeCommentInitTypeData"
    }

}
