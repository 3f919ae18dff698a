package melridor

import app.access.ResultCallback
import app.access.ServiceLocator
import app.article.category.PublisherIntroSavedEvent
import app.article.category.ArticleService
import app.article.category.ChapterEditedEvent
import app.article.category.userLockCollaboratedChapter
import app.article.category.userUnlockCollaboratedChapter
import app.braberio.BrabeRioEditState
import app.chapter.ChapterHeading
import app.common.Outcome
import app.event.AppStartupHelper
import app.melridor.MelriDorChapterView
import codec.TextCodec
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.dataaccess.repository.DraftChapterRepositoryImpl
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.RetrofitDraftDataSource
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.PublisherEditArticleContentAsDraftRequest
import com.dorvoza.readawrite.ui.melridor.MelriDorChapterInitialData
import com.dorvoza.readawrite.ui.melridor.MelriDorWebViewSaveState
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.MelriDorWebViewInitialData
import editor.ChatNovelEditorViewModel
import eventbus.EventBus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

/**
 * The presenter of the web (CKEditor) editor: it opens the editor page of [initialData], puts the
 * text to edit in it (the device draft when there is one, else the server copy) and keeps what
 * the writer saves as the device draft of the chapter and as its draft on the server. Publishing
 * saves first, then makes that draft the chapter's published text. The page reports its text
 * through [onSubmit] and each change through [onCancel]. A chapter's title shows in the header,
 * which opens the chapter-info screen; a publisher page's introduction goes back to the page's
 * edit sheet once kept.
 */
class MelriDorPresenter(
    private val initialData: MelriDorWebViewInitialData,
    private val viewModel: BrabeRioEditState,
    private val editorViewModel: ChatNovelEditorViewModel,
    initialSaveState: MelriDorWebViewSaveState?,
    private val drafts: DraftChapterRepositoryImpl = DraftChapterRepositoryImpl(),
    private val articleService: ArticleService = ServiceLocator.getArticleService(),
) : MelriDorWebView {

    private var view: MelriDorChapterView? = null
    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The text last put in or read back from the editor; null until loaded. */
    private var content: String? = initialSaveState?.content

    /** Whether the editor holds changes not yet saved. */
    private var isChanged = initialSaveState?.isChanged ?: false

    /** Counts the page's change reports, so a save can tell whether the text changed meanwhile. */
    private var changeCount = 0

    /** Set while a save waits for the page to hand over its text. */
    private var isSaveRequested = false
    private var isPaused = false

    /** Set when the writer chose to save on leaving: the editor closes once the draft is kept. */
    private var closeAfterSave = false

    /** Set when the writer chose to publish: the chapter is published once its draft is saved. */
    private var publishAfterSave = false

    /** The chapter's title as the header shows it; the chapter-info screen may change it. */
    private var title: String = chapterTitle()

    /** While a screen is attached, the chapter-info screen's saved titles reach it through the bus. */
    override fun attachView(view: MelriDorChapterView?) {
        this.view = view
        if (view != null) EventBus.register(this) else EventBus.unregister(this)
    }

    /**
     * The chapter-info screen saved this chapter's titles: the header and later drafts take them,
     * joined as the chapter list names the chapter.
     */
    @Subscribe
    fun onChapterEdited(event: ChapterEditedEvent) {
        val newTitle = event.title
        if (event.chapterGuid != initialData.chapterGuid || newTitle == null) return
        val subtitle = event.subtitle
        title = if (subtitle.isNullOrBlank()) newTitle else "$newTitle $subtitle"
        view?.setPageTitle(title)
    }

    /** The header's chapter title opens the chapter-info screen of a novel chapter. */
    override fun onChapterTitleClick() {
        val data = initialData as? MelriDorWebViewInitialData.MelriDorInitialData ?: return
        val species = ArticleSpecies.fromName(data.articleSpecies) ?: ArticleSpecies.DEFAULT
        view?.openChapterScreen(
            MelriDorChapterInitialData(
                obriZa = data.obriZa,
                articleSpecies = species.name,
                articleThumbnailPath = data.coverUrl,
                articleType = 0,
                canUploadCover = species.isCanUploadChapterCover,
                articleContentHasChapterName = species.isHasOnlyChapterTitle,
                isPublished = data.isArticlePublished,
                isCollaboration = data.isCollaboration,
                publisherId = data.publisherId,
                isAllowChapterComment = data.isAllowComment,
                isAllowStickerComment = data.isAllowComment,
                isAllowAnonymousUserComment = data.isAllowComment,
                chapterGuid = data.chapterGuid,
            )
        )
    }

    /**
     * Opens the editor page and fills it: restored text goes straight in, otherwise the chapter's
     * texts are fetched first.
     */
    override fun loadContent() {
        val view = view ?: return
        view.setPageTitle(title)
        view.setSaveButtonVisible(isChanged)
        view.loadEditorUrl(initialData.url)
        val restored = content
        if (restored != null) {
            view.setEditorContent(restored, true)
            return
        }
        fetchContent()
    }

    override fun reload() {
        viewModel.setShowRetry(false)
        viewModel.setNeedReload(false)
        view?.showRetry(null, false)
        view?.loadEditorUrl(initialData.url)
        fetchContent()
    }

    /** Another screen changed the chapter: the texts are read again unless unsaved work would be lost. */
    override fun refresh() {
        if (isChanged) return
        content = null
        fetchContent()
    }

    /** The end-credit editor is a plain box, without the formatting toolbar. */
    override fun shouldHideToolbar(): Boolean =
        initialData is MelriDorWebViewInitialData.CreateEndCreditInitialData

    /** Links in the page open in the in-app web page screen; the editor page itself stays. */
    override fun handleUrl(url: String?) {
        if (url.isNullOrBlank() || url == initialData.url) return
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view?.openWebPage(url)
        }
    }

    /**
     * A shared (collaboration) chapter is locked on the server while one writer edits it and
     * unlocked when they leave; a chapter of one writer needs no lock.
     */
    override fun setUserAccessChapter(allow: Boolean, onForceSuccess: () -> Unit, onForceFailure: (String) -> Unit) {
        if (!isCollaboration()) {
            onForceSuccess()
            return
        }
        scope.launch {
            if (allow) {
                val result = userUnlockCollaboratedChapter(articleService, initialData.obriZa, initialData.chapterGuid)
                if (result.isSuccess) onForceSuccess() else onForceFailure(result.error.message)
            } else {
                val result = userLockCollaboratedChapter(articleService, initialData.obriZa, initialData.chapterGuid)
                if (result.isSuccess) onForceSuccess() else onForceFailure(result.error.first.message)
            }
        }
    }

    override fun openPreview() {
        isPaused = true
    }

    override fun resumeEditor() {
        isPaused = false
    }

    override fun clearEditor() {
        scope.cancel()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        isSaveRequested = false
    }

    override fun createSaveState(): MelriDorWebViewSaveState? =
        content?.let { MelriDorWebViewSaveState(it, isChanged) }

    /** Back with unsaved changes asks first; otherwise the editor closes. */
    override fun onBackPressed() {
        val view = view ?: return
        if (isChanged) {
            view.showSaveDraftConfirmation(app.melridor.PublishNovelDialogContract.SaveResult.Unsaved)
        } else {
            view.closeWithResult(false)
        }
    }

    /** Save: the page is asked for its text, which arrives in [onSubmit]. */
    override fun saveDraft() {
        val view = view ?: return
        if (isSaveRequested) return
        isSaveRequested = true
        view.showLoading(true, true)
        view.getCurrentTextAndTextLength(0)
    }

    /**
     * The page's text, its image count and length. A requested save keeps it as the device draft
     * of the chapter; a text over the length limit is not saved.
     */
    override fun onSubmit(data: String, imageCount: Int, textLength: Int, maxLength: Int, isOverLimit: Boolean) {
        content = data
        if (!isSaveRequested) return
        isSaveRequested = false
        val view = view
        if (isOverLimit) {
            publishAfterSave = false
            view?.showLoading(false, true)
            view?.showDialogSaveDraftResult(false, false, true)
            return
        }
        val changesAtSubmit = changeCount
        scope.launch {
            val outcome = drafts.syncChapter(
                initialData.obriZa,
                data,
                initialData.chapterGuid,
                null,
                if (isPublished()) 1 else 0,
                ChapterHeading(title, ""),
                ServiceLocator.getUserManager().user?.userId ?: "",
                true,
                false,
                imageCount
            )
            val saved = outcome is Outcome.Success
            // Kept on the device, the text also goes to the server as the chapter's draft.
            val onServer = saved && sendDraftToServer(data)
            if (saved) {
                if (changeCount == changesAtSubmit) isChanged = false
                viewModel.draftSaved = true
            }
            val publish = publishAfterSave
            publishAfterSave = false
            // A publisher page's introduction goes back to the page's edit sheet, which sends it
            // with the page; the editor then closes.
            if (saved && initialData is MelriDorWebViewInitialData.CreatePublisherIntroInitialData) {
                EventBus.post(PublisherIntroSavedEvent(data))
                closeAfterSave = true
            }
            this@MelriDorPresenter.view?.let {
                it.showLoading(false, true)
                it.setSaveButtonVisible(!saved || isChanged)
                if (saved) it.onSaveSuccess()
                it.showDialogSaveDraftResult(saved, false, !onServer)
                if (publish && onServer) {
                    publishChapter()
                } else if (publish && saved) {
                    it.showMessageDialog(PUBLISH_FAILED)
                } else if (saved && closeAfterSave) {
                    closeAfterSave = false
                    it.closeWithResult(true)
                }
            }
        }
    }

    /**
     * Sends [text] as the server draft of the chapter (of the work, for its introduction); false
     * when it did not go through. Other texts are kept on the device only.
     */
    private suspend fun sendDraftToServer(text: String): Boolean {
        val guid = when (initialData) {
            is MelriDorWebViewInitialData.MelriDorInitialData -> initialData.chapterGuid
            is MelriDorWebViewInitialData.MelriDorIntroInitialData -> initialData.obriZa
            else -> return false
        }
        val token = ServiceLocator.getToken() ?: return false
        val encoded = TextCodec.encode(text)
        val request = PublisherEditArticleContentAsDraftRequest(
            token, guid, null, encoded, null, null, 0, AppStartupHelper.computeHash(encoded)
        )
        return try {
            RetrofitDraftDataSource(ServiceLocator.getWebServiceManager().articleApi).save(request) == null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Makes the chapter's server draft its published text. The server now holds the text, so the
     * device draft goes first (a chapter with a device draft can't be published).
     */
    private fun publishChapter() {
        val chapter = initialData as? MelriDorWebViewInitialData.MelriDorInitialData ?: return
        drafts.deleteDraft(chapter.chapterGuid)
        view?.onLoadingChanged(true)
        articleService.reorderChapters(chapter.obriZa, listOf(ArticleChapter(chapter.obriZa, chapter.chapterGuid)),
            2, true, isCollaboration(), object : ResultCallback<Void> {
                override fun onSuccess(result: Void?) {
                    view?.onLoadingChanged(false)
                    view?.closeWithResult(true)
                }

                override fun onFailure(code: Int, message: String?, error: Throwable?) {
                    view?.onLoadingChanged(false)
                    view?.showMessageDialog(message ?: PUBLISH_FAILED)
                }
            })
    }

    /** The save-draft confirmation's save: the draft is kept, then the editor closes. */
    override fun onSaveClick(result: app.melridor.PublishNovelDialogContract.SaveResult?) {
        closeAfterSave = true
        saveDraft()
    }

    /** The save-draft confirmation's discard: the editor closes without keeping the changes. */
    override fun onDiscardClick(result: app.melridor.PublishNovelDialogContract.SaveResult?) {
        isChanged = false
        view?.closeWithResult(false)
    }

    override fun saveChapter() = saveDraft()

    /** Publishing from the editor keeps the text as the chapter's draft first, then publishes it. */
    override fun onPublishNow() {
        publishAfterSave = initialData is MelriDorWebViewInitialData.MelriDorInitialData
        saveDraft()
    }

    /** A scheduled release is picked for this chapter in the date selector. */
    override fun onSchedulePublish() {
        view?.showDateSelector(initialData.chapterGuid)
    }

    override fun onCancelPublish() {
        view?.dismissDialog()
    }

    override fun onDismissDialog() {
        view?.dismissDialog()
    }

    /** The page says the text changed. */
    override fun onCancel() {
        changeCount++
        if (!isChanged) {
            isChanged = true
            view?.setSaveButtonVisible(true)
        }
    }

    private fun fetchContent() {
        view?.showLoading(true, false)
        val loaded: (String) -> Unit = { text ->
            content = text
            view?.let {
                it.showLoading(false, false)
                it.setEditorContent(text, true)
            }
        }
        val failed: () -> Unit = {
            viewModel.setShowRetry(true)
            view?.let {
                it.showLoading(false, false)
                it.showRetry(null, true)
            }
        }
        when (initialData) {
            is MelriDorWebViewInitialData.MelriDorIntroInitialData -> {
                val user = ServiceLocator.getUserManager()
                drafts.fetchArticleIntro(
                    user.user?.userId?.toIntOrNull() ?: 0, user.sessionToken ?: "", initialData.obriZa, true, true,
                    { master, local -> loaded(local?.first ?: master?.first ?: "") }, failed
                )
            }
            is MelriDorWebViewInitialData.CreatePublisherIntroInitialData -> loaded(
                drafts.getDraftEntity(initialData.chapterGuid)?.content ?: initialData.intro
            )
            else -> drafts.fetchChapterContent(
                0, "", initialData.obriZa, initialData.chapterGuid, true,
                { draft, master -> loaded(draft?.first?.first ?: master?.first?.first ?: "") }, failed
            )
        }
    }

    private fun chapterTitle(): String = when (val data = initialData) {
        is MelriDorWebViewInitialData.MelriDorInitialData -> data.chapterTitle.orEmpty()
        is MelriDorWebViewInitialData.CreateBrabeRioDescriptionInitialData -> data.chapterTitle.orEmpty()
        is MelriDorWebViewInitialData.MelriDorIntroInitialData -> data.title
        else -> ""
    }

    private fun isCollaboration(): Boolean = when (val data = initialData) {
        is MelriDorWebViewInitialData.MelriDorInitialData -> data.isCollaboration
        is MelriDorWebViewInitialData.CreateBrabeRioDescriptionInitialData -> data.isCollaboration
        is MelriDorWebViewInitialData.MelriDorIntroInitialData -> data.isCollaboration
        else -> false
    }

    private fun isPublished(): Boolean = when (val data = initialData) {
        is MelriDorWebViewInitialData.MelriDorInitialData -> data.isChapterPublished
        is MelriDorWebViewInitialData.CreateBrabeRioDescriptionInitialData -> data.isChapterPublished
        else -> initialData.isArticlePublished
    }

    private companion object {
        /** "Publishing failed". */
        const val PUBLISH_FAILED = "เผยแพร่ไม่สำเร็จ"
    }
}
