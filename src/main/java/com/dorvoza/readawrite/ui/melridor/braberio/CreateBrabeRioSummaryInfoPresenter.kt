/*
 * Runs the summary screen for one article in the authoring flow. It loads the article preview,
 * turns it into list rows for the view, and sends taps on those rows to editors, dialogs and
 * server calls. The current Article and its character list are stored on chapterItemPresenter,
 * which also handles most chapter-row actions. This class keeps the displayed row list, the sort
 * direction, the intro keyword and the publish-toggle flags. attachView must run first: it sets
 * the view, starts the first load and registers on the event bus, and onDestroyView undoes this.
 * Bus events, switches and server callbacks all end in loadChapters or in direct edits of
 * chapterItems, which are then pushed back to the view.
 */
package com.dorvoza.readawrite.ui.melridor.braberio

import android.os.Handler
import android.view.View
import app.article.category.ArticleListCallback
import app.article.category.ArticleService
import app.article.category.ChapterInfo
import app.article.category.ChapterTitle
import articles.enableLinkInviteGroupArticle
import articles.leaveGroupArticle
import app.subscription.EventHandler
import characteredit.SummaryCharacter
import characteredit.stripEditionMarker
import characteredit.toModels
import app.collab.CollaborationItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.DisplayStyle
import com.dorvoza.readawrite.business.setting.ISettingManager
import com.dorvoza.readawrite.business.users.User
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.melridor.MelriDorChapterInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.character.MelriDorCharacterInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.event.ChapterReleaseDateType
import com.dorvoza.readawrite.ui.melridor.dateselector.ReleaseChapterDateSelectorInitialData
import com.dorvoza.readawrite.ui.renvevio.ArticleSpeciesMapper
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import common.BusProvider
import common.getBool
import common.setBool
import util.UIUtils
import events.NovelCharacterUpdatedEvent
import events.NovelDeletedEvent
import article.ArticleUpdatedEvent
import events.ReleaseChapterDateEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.list.ListItem
import notification.NotificationService
import novel.CreateNovelInitialDataMapper
import app.article.content.ChatCharacter
import business.BusinessObjProvider
import app.access.ResultCallback
import app.braberio.ArticleDescriptionViewModel
import summary.ArticleHeaderItem
import summary.ArticleStatusViewModel
import app.braberio.ChapterItem
import com.dorvoza.readawrite.ui.melridor.braberio.ChapterListener
import summary.CharacterItem
import app.braberio.BrabeRioEditorListener
import app.braberio.ToggleItem
import app.braberio.MelriDorSummaryPresenter
import summary.buildCollaborationItems
import summary.buildItems
import summary.buildItemsForChatNovel
import summary.buildSingleChapterItems
import app.reader.settings.TagClickDelegate
import app.reader.settings.ArticleViewListener
import tags.TagItem
import tags.TagView
import app.event.ResourceUtils
import app.event.SortOrder as SortOption
import util.orDefault
import utils.toDate

/**
 * The service dependencies default to the shared BusinessObjProvider instances, so a caller can
 * pass its own. chapterItemPresenter is built from the same viewModel. The loaded Article and the
 * character list live on it, not here, so both presenters always read and write the same objects.
 */
class CreateBrabeRioSummaryInfoPresenter(
    private val articleManager: ArticleService = BusinessObjProvider.getArticleManager(),
    private val settingManager: ISettingManager = BusinessObjProvider.getSettingManager(),
    private val notificationManager: NotificationService = BusinessObjProvider.getNotificationManagerNew(),
    private val userManager: UserService = BusinessObjProvider.getUserManager(),
    private val viewModel: ArticleDescriptionViewModel,
    override val chapterItemPresenter: MelriDorSummaryInfoChapterListenerImpl = MelriDorSummaryInfoChapterListenerImpl(
        viewModel
    )
) : MelriDorSummaryPresenter {

    /**
     * Handles tag taps. It gets its TagView through setTagView, which attachView calls with the
     * summary view.
     */
    private val tagDelegate = TagClickDelegate()
    /**
     * Null before attachView and after onDestroyView. Every view call goes through ?., so load
     * callbacks and coroutines that finish after detach update nothing on screen.
     */
    private var view: MelriDorSummaryInfoView? = null
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * presenter. schedulePublishToggle posts its delayed toggle here, so togglePublishState runs
     * on that thread.
     */
    private val handler = Handler()
    /**
     * Copied from openEditorOnLoad in attachView. refreshView opens an editor only while this is
     * true and the presenter is not read-only. Nothing here resets it to false; the read-only flag
     * that refreshView sets afterwards is what stops later loads from opening the editor again.
     */
    private var isInitialLoad = false
    /**
     * The full list last given to the view: non-chapter rows such as headers, the sort toggle and
     * characters, plus ChapterItem rows. refreshView, setItems, onSortOrderChanged and
     * removeChapterItemByGuid all rewrite this same list object in place.
     */
    private val chapterItems = mutableListOf<ListItem>()
    /**
     * Backs isPreviewing. It is set from the isPreviewing argument of attachView, and set to true
     * by refreshView after the initial editor opens.
     */
    private var readOnly = false
    /**
     * Makes the next togglePublishState call clear this flag and return without sending a request.
     */
    private var skipNextToggle = false
    /**
     * Holds the intro text from the latest successful load, or an empty string when the intro was
     * null. It is passed into the character initial data and into uploadDraft.
     */
    private var keyword = ""
    /**
     * True unless the signed-in user's saved sortOrder is ASCENDING, so a missing user or a null
     * sort order also gives descending. onSortOrderChanged changes it. setItems and the no-chapter
     * and multi-chapter builders read it.
     */
    private var descendingOrder = false

    /**
     * Opens character editing only when the article maps to a species type and that type resolves
     * for the article's articleType. A null at any of the three steps ends the call silently. The
     * initial data carries the article id, the current keyword and the multi-select flag from the
     * view model.
     */
    fun onEditCharacter() {
        val article = getArticle() ?: return
        val brabeRioCreateType = ArticleSpeciesMapper.map(article) ?: return
        val speciesType = brabeRioCreateType.forArticleType(getArticle()?.articleType) ?: return
        view?.openEditCharacter(
            MelriDorCharacterInitialData(
                getArticle()?.obriZa ?: "",
                keyword,
                isMultiSelect = viewModel.isMultiSelectEnabled,
            ),
            speciesType,
        )
    }

    override fun onMultipleSelectingChanged(multiSelect: Boolean) {
        view?.onMultipleSelectingChanged(getViewObriZa(), multiSelect)
    }

    /**
     * The read-only flag doubles as the preview state. refreshView checks it before opening an
     * editor on the initial load.
     */
    override fun isPreviewing(): Boolean {
        return readOnly
    }

    override fun openArticle() {
        val article = getArticle() ?: return
        view?.showArticleActions(article)
    }

    override fun onClickAddContent() {
        view?.showAddContentMenu()
    }

    override fun onClickMore() {
        view?.showMenu()
    }

    override fun onClickInviteLink(viewModel: CollaborationItem) {
        view?.copyInviteLink(viewModel.inviteLink)
    }

    override fun onClickShareInvite(viewModel: CollaborationItem) {
        view?.shareInviteLink(getArticle()?.articleName ?: "")
    }

    fun setTagView(tagView: TagView) {
        tagDelegate.setView(tagView)
    }

    /**
     * The view is given to this presenter, the tag delegate and chapterItemPresenter before
     * loadChapters, so the load callbacks can reach it. isPreviewing goes straight into readOnly,
     * so a preview attach never opens the editor on load. Each attach registers on the bus and
     * must be matched by onDestroyView.
     */
    override fun attachView(view: MelriDorSummaryInfoView, openEditorOnLoad: Boolean, isPreviewing: Boolean) {
        this.view = view
        setTagView(view)
        chapterItemPresenter.view = view
        val user = userManager.user
        descendingOrder = user?.sortOrder != SortOption.ASCENDING
        isInitialLoad = openEditorOnLoad
        setProcessing(isPreviewing)
        loadChapters()
        BusProvider.register(this)
    }

    /**
     * Builds chapter-editor input from the loaded article and opens it. It returns without opening
     * anything in three cases: there is no article or species text, ArticleSpecies.fromName does
     * not recognise that text, or the published flag is null. A missing thumbnail becomes an empty
     * path.
     */
    override fun openCartoonCreator() {
        val showAllCover = settingManager.isShowAllCoverEnabled
        val thumbnailPath = getArticle()?.getDisplayThumbnailPath(showAllCover) ?: ""
        val articleSpeciesText = getArticle()?.articleSpecies ?: return
        val species = ArticleSpecies.fromName(articleSpeciesText) ?: return
        val isArticlePublished = getArticle()?.isArticlePublished ?: return

        // articleType is 2 here, 0 in openChapterCreator and onCreateBrabeRio, and 1 or 0 in
        // refreshView. Chapter comments default to true when there is no article. Sticker and
        // anonymous comments are forced to false when isAllowComment is false; otherwise they take
        // the article's value, or true. Example: isAllowComment false with isAllowStickerComment
        // true gives sticker false.
        val inputData = MelriDorChapterInitialData(
            obriZa = viewModel.obriZa,
            articleSpecies = species.name,
            articleThumbnailPath = thumbnailPath,
            articleType = 2,
            canUploadCover = species.isCanUploadChapterCover,
            articleContentHasChapterName = species.isHasOnlyChapterTitle,
            isPublished = isArticlePublished,
            isCollaboration = getArticle()?.isCollaboration ?: false,
            publisherId = getArticle()?.userIdPublisher ?: "",
            isAllowChapterComment = getArticle()?.isAllowComment ?: true,
            isAllowStickerComment = if (getArticle()?.isAllowComment == false) false else getArticle()?.isAllowStickerComment ?: true,
            isAllowAnonymousUserComment = if (getArticle()?.isAllowComment == false) false else getArticle()?.isAllowAnonymousComment ?: true,
        )

        // Every path in this class that opens the chapter editor calls prepareChapterEditor first,
        // then openChapterEditor.
        view?.prepareChapterEditor()
        view?.openChapterEditor(inputData)
    }

    /**
     * The chapter-row callbacks from here on only forward to chapterItemPresenter, which holds the
     * per-chapter behaviour and shares the same article.
     */
    override fun onClickChapterView(viewItem: View, item: ChapterItem) {
        chapterItemPresenter.onClickChapterView(viewItem, item)
    }

    override fun onClickChapterOption(anchor: View, item: ChapterItem) {
        chapterItemPresenter.onClickChapterOption(anchor, item)
    }

    override fun onClickPublishStatus(anchor: View, item: ChapterItem) {
        chapterItemPresenter.onClickPublishStatus(anchor, item)
    }

    override fun onClickChapter(item: ChapterItem) {
        chapterItemPresenter.onClickChapter(item)
    }

    override fun onClickDuplicate(item: ChapterItem) {
        chapterItemPresenter.onClickDuplicate(item)
    }

    override fun onClickOpenDetail(item: ChapterItem) {
        chapterItemPresenter.onClickOpenDetail(item)
    }

    override fun onClickPublished(item: ChapterItem) {
        chapterItemPresenter.onClickPublished(item)
    }

    override fun deleteLocalDraft(item: ChapterItem) {
        chapterItemPresenter.deleteLocalDraft(item)
    }

    override fun onClickPublishedHasDraft(item: ChapterItem) {
        chapterItemPresenter.onClickPublishedHasDraft(item)
    }

    override fun onClickUnpublish(item: ChapterItem) {
        chapterItemPresenter.onClickUnpublish(item)
    }

    override fun onClearChapterPrice(item: ChapterItem) {
        chapterItemPresenter.onClearChapterPrice(item)
    }

    override fun onClickEditNovelDetail(item: ChapterItem) {
        chapterItemPresenter.onClickEditNovelDetail(item)
    }

    override fun onEditChapterPrice(item: ChapterItem) {
        chapterItemPresenter.onEditChapterPrice(item)
    }

    override fun onItemLongClick(item: ChapterItem) {
        chapterItemPresenter.onItemLongClick(item)
    }

    override fun onSelectReleaseDate(item: ChapterItem) {
        chapterItemPresenter.onSelectReleaseDate(item)
    }

    override fun onClickChapterMenu(item: ChapterItem) {
        chapterItemPresenter.onClickChapterMenu(item)
    }

    override fun onChapterCheckedChanged(item: ChapterItem, checked: Boolean) {
        chapterItemPresenter.onChapterCheckedChanged(item, checked)
    }

    /**
     * Builds the screen title from the manage label. Cartoons get a suffix that depends on
     * isFanFic. Chat and prose fiction get the fan-fiction or novel word plus a kind in brackets.
     * NonFiction, or an article that ArticleSpeciesMapper cannot map, keeps the bare label. No
     * article gives an empty title.
     */
    private fun getActionTitle(): String {
        val article = getArticle() ?: return ""
        val actionTitle = ResourceUtils.getString(R.string.action_manage)
        val novelKind = if (article.isFanFic) "แฟนฟิค" else "นิยาย"
        return when (ArticleSpeciesMapper.map(article)?.articleType) {
            is SelectArticleType.ArticleType.Cartoon -> "$actionTitle${if (article.isFanFic) " โดจินชิ" else " การ์ตูน"}"
            is SelectArticleType.ArticleType.Chat -> "$actionTitle $novelKind(แชท)"
            is SelectArticleType.ArticleType.Fiction -> "$actionTitle $novelKind(บรรยาย)"
            is SelectArticleType.ArticleType.NonFiction, null -> actionTitle
        }
    }

    /**
     * Chat articles (isBrabeRio true) go straight to the chat editor with no further checks. Any
     * other article, or no article, takes the same path as openCartoonCreator with articleType 0.
     * It returns early when the species text or the published flag is null.
     */
    override fun openChapterCreator() {
        val article = getArticle()
        if (article?.isBrabeRio == true) {
            view?.openChatEditor()
        } else {
            val showAllCover = settingManager.isShowAllCoverEnabled

            val thumbnailPath = getArticle()?.getDisplayThumbnailPath(showAllCover) ?: ""
            val articleSpeciesText = getArticle()?.articleSpecies ?: return
            val species = ArticleSpecies.fromName(articleSpeciesText)
            val isPublished = getArticle()?.isArticlePublished ?: return

            val inputData = MelriDorChapterInitialData(
                obriZa = viewModel.obriZa,
                articleSpecies = species.name,
                articleThumbnailPath = thumbnailPath,
                articleType = 0,
                canUploadCover = species.isCanUploadChapterCover,
                articleContentHasChapterName = species.isHasOnlyChapterTitle,
                isPublished = isPublished,
                isCollaboration = getArticle()?.isCollaboration ?: false,
                publisherId = getArticle()?.userIdPublisher ?: "",
                isAllowChapterComment = getArticle()?.isAllowComment ?: true,
                isAllowStickerComment = if (getArticle()?.isAllowComment == false) false else getArticle()?.isAllowStickerComment ?: true,
                isAllowAnonymousUserComment = if (getArticle()?.isAllowComment == false) false else getArticle()?.isAllowAnonymousComment
                    ?: true,
            )

            view?.prepareChapterEditor()
            view?.openChapterEditor(inputData)
        }
    }

    /**
     * Any content change reloads the whole preview rather than patching single rows.
     */
    override fun onContentChanged() {
        loadChapters()
    }

    /**
     * Builds the same input as the non-chat path of openChapterCreator, with articleType 0. It
     * always opens the chapter editor, even for chat articles. It also returns when the species
     * name is not recognised.
     */
    override fun onCreateBrabeRio() {
        val showAllCover = settingManager.isShowAllCoverEnabled

        val thumbnailPath = getArticle()?.getDisplayThumbnailPath(showAllCover) ?: ""
        val articleSpeciesText = getArticle()?.articleSpecies ?: return
        val species = ArticleSpecies.fromName(articleSpeciesText) ?: return
        val isArticlePublished = getArticle()?.isArticlePublished ?: return

        val inputData = MelriDorChapterInitialData(
            obriZa = viewModel.obriZa,
            articleSpecies = species.name,
            articleThumbnailPath = thumbnailPath,
            articleType = 0,
            canUploadCover = species.isCanUploadChapterCover,
            articleContentHasChapterName = species.isHasOnlyChapterTitle,
            isPublished = isArticlePublished,
            isCollaboration = getArticle()?.isCollaboration ?: false,
            publisherId = getArticle()?.userIdPublisher ?: "",
            isAllowChapterComment = getArticle()?.isAllowComment ?: true,
            isAllowStickerComment = if (getArticle()?.isAllowComment == false) false else getArticle()?.isAllowStickerComment ?: true,
            isAllowAnonymousUserComment = if (getArticle()?.isAllowComment == false) false else getArticle()?.isAllowAnonymousComment ?: true,
        )

        view?.prepareChapterEditor()
        view?.openChapterEditor(inputData)
    }

    /**
     * Read from the view model, not from the loaded article, so the id is there before the first
     * load finishes. Bus event filters and all server calls use it.
     */
    private fun getViewObriZa(): String {
        return viewModel.obriZa
    }

    /**
     * Only this row shows loading while the delete runs. On success the row is removed locally by
     * guid, with no reload. On failure the row's loading flag is cleared and the server message,
     * or a built-in fallback text, is shown through chapterItemPresenter's view.
     */
    override fun deleteChapter(item: ChapterItem) {
        item.loading.setBool(true)
        articleManager.deleteChapters(listOf(item.getChapterGuid()), object : ResultCallback<Void> {
            override fun onSuccess(p0: Void?) {
                removeChapterItemByGuid(item.getChapterGuid())
            }

            override fun onFailure(p0: Int, p1: String?, p2: Throwable?) {
                item.loading.setBool(false)
                getChapterView()?.showErrorMessage(
                    p1 ?: "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e40\u0e0b\u0e34\u0e23\u0e4c\u0e1f\u0e40\u0e27\u0e2d\u0e23\u0e4c \u0e42\u0e1b\u0e23\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07"
                )
            }
        })
    }

    override fun onUrlSelected(url: String) {
        view?.showMessage(url)
    }

    /**
     * Shows loading and hides the error panel before reloading. onArticleError reverses both if
     * the load fails again, and refreshView clears loading when it succeeds.
     */
    override fun retryLoad() {
        viewModel.loading.setBool(true)
        viewModel.errorVisible.setBool(false)
        loadChapters()
    }

    override fun onClickChapterSetting(item: ChapterItem) {
        chapterItemPresenter.onClickChapterSetting(item)
    }

    /**
     * The article is stored on chapterItemPresenter. This accessor and setArticle are the only way
     * this class reads or writes it.
     */
    fun getArticle(): Article? {
        return chapterItemPresenter.article
    }

    fun getChapterView() = chapterItemPresenter.view

    /**
     * Returns the live mutable list, not a copy. Each load clears and refills this same object, so
     * anyone holding it sees the newest characters.
     */
    fun getCharacterList(): MutableList<ChatCharacter> {
        return chapterItemPresenter.characters
    }

    /**
     * Resolves the species type the same way as onEditCharacter, then finds an author name. In
     * multi-select mode, for a user who is not the publisher, the name comes from the collaborator
     * whose userIdCollaborator, as a string, equals the current user id. Otherwise it comes from
     * the article. A missing collaborator list, no match, a null name, or a null from
     * CreateNovelInitialDataMapper ends the call without opening anything.
     */
    override fun onClickEditNovel() {
        val article = getArticle() ?: return
        val brabeRioCreateType = ArticleSpeciesMapper.map(article) ?: return
        val speciesType = brabeRioCreateType.forArticleType(getArticle()?.articleType) ?: return
        val isPublisher = viewModel.publisherId == userManager.user?.userId
        val authorName = if (viewModel.isMultiSelectEnabled && !isPublisher) {
            val collection = getArticle()?.collaboratorList ?: return
            collection.find { it.userIdCollaborator.toString() == userManager.user?.userId }?.authorName
        } else {
            getArticle()?.authorName
        } ?: return
        view?.let {
            val currentArticle = getArticle() ?: return
            val intentData = CreateNovelInitialDataMapper.fromArticle(currentArticle, authorName) ?: return
            it.openEditNovel(intentData, speciesType)
        }
    }

    override fun onClickCollaborators() {
        view?.openCollaborators()
    }

    /**
     * Uses the same initial data and species resolution as onEditCharacter, but sends them to
     * openCharacterManage.
     */
    override fun onClickCharacterManage() {
        val article = getArticle() ?: return
        val brabeRioCreateType = ArticleSpeciesMapper.map(article) ?: return
        val speciesType = brabeRioCreateType.forArticleType(getArticle()?.articleType) ?: return
        view?.openCharacterManage(
            MelriDorCharacterInitialData(
                getArticle()?.obriZa ?: "",
                keyword,
                isMultiSelect = viewModel.isMultiSelectEnabled,
            ),
            speciesType
        )
    }

    override fun onClickEndStatus(item: ArticleStatusViewModel) {
        view?.askEndStatusChange(item)
    }

    override fun onClickTag(model: TagViewModel) {
        tagDelegate.onClickTag(model)
    }

    override fun onClickTagItem(item: TagItem) {
        tagDelegate.onClickTagItem(item)
    }

    /**
     * Converts the shared character list to models, using the cover setting and the article's
     * thumbnail edition (orDefault when it is absent), then shows the tapped character among them.
     * Copying is allowed only when the article allows it; with no article it is false.
     */
    override fun onClickCharacterItem(item: CharacterItem) {
        view?.let {
            val models = getCharacterList()
                .toModels(settingManager.isShowAllCoverEnabled, orDefault(getArticle()?.articleContentThumbnailEdition))
            it.showCharacterDetail(models, item.character, getArticle()?.isAllowCopyContent ?: false)
        }
    }

    /**
     * Sends the whole character list with the new character appended, not the new character alone.
     * The count passed to uploadDraft is the list size before the addition. Success reloads the
     * preview, which replaces the shared character list, and then hides loading. Failure hands the
     * character back to showError.
     */
    override fun addCharacter(character: SummaryCharacter) {
        view?.showCannotDeletePricedChapter()
        val characterModels = getCharacterList()
            .toModels(settingManager.isShowAllCoverEnabled, orDefault(getArticle()?.articleContentThumbnailEdition))

        val summaryCharacters = mutableListOf<SummaryCharacter>()
        summaryCharacters.addAll(characterModels.map { SummaryCharacter(it) })
        // When there are no characters yet, the new character keeps its own id. Example: ids
        // [0, 1, 2] give lastId 2. The old last character
        // becomes id 3 and the new character takes id 2. The list order is then ids 0, 1, 3, 2.
        val lastCharacter = summaryCharacters.lastOrNull()
        if (lastCharacter != null) {
            val lastId = lastCharacter.id
            lastCharacter.changeId(lastId + 1)
            character.changeId(lastId)
        }
        summaryCharacters.add(character)

        // The character list is built before this check. The !! calls below rely on getArticle()
        // staying non-null between this check and the upload call.
        if (getArticle() == null) {
            view?.hideLoading()
            view?.showError(ResourceUtils.getString(R.string.the_novel_you_choose_does_not_exist), character)
            return
        }

        // Everything except the count comes from the current state: the view model's id, the
        // rebuilt list, the keyword, and the chat and collaboration flags of the article checked
        // just above.
        articleManager.uploadDraft(
            getViewObriZa(),
            summaryCharacters,
            0,
            getCharacterList().size,
            keyword,
            getArticle()!!.isBrabeRio,
            getArticle()!!.isCollaboration,
            object : ResultCallback<Boolean> {
                override fun onSuccess(p0: Boolean?) {
                    loadChapters()

                    view?.hideLoading()
                }

                override fun onFailure(p0: Int, p1: String?, p2: Throwable?) {
                    view?.hideLoading()
                    view?.showError(p1, character)
                }
            }
        )
    }

    /**
     * When the item is not selected, the toggle is scheduled at once. When it is selected, the
     * publish-delay dialog is shown first. For a loaded article with no firstPublishedDate, the
     * notification delay level is fetched on the main dispatcher while loading shows, and a failed
     * fetch passes null. With no article, the dialog opens without a fetch.
     */
    override fun onClickTogglePublish(item: ArticleStatusViewModel) {
        if (!item.selectedState.getBool()) {
            schedulePublishToggle(item)
        } else {
            if (getArticle() != null && getArticle()?.firstPublishedDate == null) {
                GlobalScope.launch(Dispatchers.Main) {
                    viewModel.loading.setBool(true)
                    val result = notificationManager.requestDelay()
                    val delayLevel = if (result.isSuccess()) {
                        result.getData() as NotificationDelayLevel?
                    } else null
                    viewModel.loading.setBool(false)
                    view?.showPublishDelay(item, delayLevel)
                }
            } else {
                view?.showPublishDelay(item)
            }
        }
    }

    /**
     * The checked flag is flipped here, then written again with the same value inside
     * onSortOrderChanged.
     */
    override fun onClickSortToggle(item: ToggleItem) {
        item.checked.set(!item.checked.get())
        onSortOrderChanged(item.checked.get(), item)
    }

    /**
     * Flips the flag locally and marks the item edited. No request is sent here;
     * onSwitchFlagChanged sends it.
     */
    override fun onClickFlag(item: ArticleStatusViewModel) {
        item.markEdited(true)
        item.flag.setBool(!item.flag.getBool())
    }

    /**
     * Sends the flag's current value. The UI has already changed, so success does nothing and
     * failure flips the flag back to its earlier value.
     */
    override fun onSwitchFlagChanged(item: ArticleStatusViewModel) {
        articleManager.setArticleEnd(
            getViewObriZa(),
            item.flag.getBool(),
            object : ResultCallback<Void> {
                override fun onSuccess(p0: Void?) {
                }

                override fun onFailure(p0: Int, p1: String?, p2: Throwable?) {
                    item.flag.setBool(!item.flag.getBool())
                }
            }
        )
    }

    /**
     * The request runs in GlobalScope on its default dispatcher, and view work moves to
     * Dispatchers.Main. On failure the switch is set back to its value before the tap. Both
     * outcomes call hideLoading. The coroutine is not tied to the view, so the view may already be
     * null when the Main block runs.
     */
    override fun onClickSwitchEnableLinkInvite(viewModel: CollaborationItem) {
        view?.showCannotDeletePricedChapter()
        GlobalScope.launch {
            val isEnable = viewModel.enableLinkInvite.get()
            val data = articleManager.enableLinkInviteGroupArticle(getViewObriZa(), isEnable)
            if (data.isFailure()) {
                launch(Dispatchers.Main) { enableLinkInviteFailure(viewModel) }
                return@launch
            }
            if (data.isSuccess()) {
                launch(Dispatchers.Main) { enableLinkInviteSuccess(viewModel) }
            }
        }
    }

    private fun enableLinkInviteSuccess(viewModel: CollaborationItem) {
        view?.hideLoading()
    }

    private fun enableLinkInviteFailure(viewModel: CollaborationItem) {
        view?.hideLoading()
        viewModel.enableLinkInvite.set(!viewModel.enableLinkInvite.get())
    }

    /**
     * Uses the same threading as onClickSwitchEnableLinkInvite. On success the screen hides
     * loading and closes. On failure it only hides loading and stays open.
     */
    override fun leaveGroupArticle() {
        view?.showCannotDeletePricedChapter()
        GlobalScope.launch {
            val result = articleManager.leaveGroupArticle(getViewObriZa())
            if (result.isFailure()) {
                launch(Dispatchers.Main) { view?.hideLoading() }
                return@launch
            }
            if (result.isSuccess()) {
                launch(Dispatchers.Main) {
                    view?.hideLoading()
                    view?.close()
                }
            }
        }
    }

    /**
     * Needs a loaded article id, a signed-in user, a token and a user id; if any one is missing,
     * the call ends. The intro URL carries the token and user id. The collaboration flag is false
     * when there is no article.
     */
    override fun onClickEditIntro() {
        val obriZa = getArticle()?.obriZa ?: return
        val user = userManager.user ?: return
        val userToken = user.token ?: return
        val userId = user.userId ?: return
        getArticle()?.isBrabeRio
        val isCollaboration = getArticle()?.isCollaboration ?: false
        val introUrl = MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorIntroInitialData.buildWebViewUrl(
            obriZa,
            userToken,
            userId,
            isCollaboration
        )
        val initialData = MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorIntroInitialData(
            obriZa,
            "แนะนำเรื่อง",
            introUrl,
            getArticle()?.articleSpecies ?: "",
            isCollaboration,
            getArticle()?.userIdPublisher ?: "",
            getArticle()?.isArticlePublished ?: false,
            false,
        )
        view?.openMelriDorForEdit(initialData)
    }

    /**
     * Picks an editor by header, in this order. An intro header opens the intro web editor. A
     * cartoon whose displayStyle is not NORMAL opens the cartoon editor, which needs a chapter
     * guid. Any other header with a guid opens the chapter web editor. Without a guid it falls
     * back to openChapterCreator. Without a signed-in user or a token, nothing happens.
     */
    override fun onClickArticleHeader(item: ArticleHeaderItem) {
        val user = userManager.user ?: return
        val userToken = user.token ?: return
        val userId = user.userId
        // The article's flag wins; the header's own flag is used only when no article is loaded.
        val isCollaboration = getArticle()?.isCollaboration ?: item.isCollaboration
        val publisherId = getArticle()?.userIdPublisher ?: ""
        if (item.isIntro) {
            val introUrl = MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorIntroInitialData.buildWebViewUrl(
                getViewObriZa(),
                userToken,
                userId,
                isCollaboration
            )
            val initialData = MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorIntroInitialData(
                getViewObriZa(),
                getArticle()?.articleName ?: "",
                introUrl,
                getArticle()?.articleSpecies ?: "",
                isCollaboration,
                publisherId,
                getArticle()?.isArticlePublished ?: false,
                false,
            )
            view?.openMelriDorForEdit(initialData)
            return
        }
        if (getArticle()?.isCartoon == true && getArticle()?.displayStyle != DisplayStyle.NORMAL) {
            val chapterGuid = item.chapterGuid ?: return
            val article = getArticle() ?: return
            // The token in the cartoon URL comes from BusinessObjProvider's user manager rather
            // than from the user read above; an absent token becomes an empty string.
            val cartoonUrl = MelriDorActivityInitialData.MelriDorWebViewInitialData.CreateEndCreditInitialData.buildWebViewUrl(
                chapterGuid,
                BusinessObjProvider.getUserManager().userToken ?: "",
                userId,
                isCollaboration
            )
            val initialData = MelriDorActivityInitialData.CreateCartoonInitialData(
                article.articleName ?: "",
                getViewObriZa(),
                chapterGuid,
                article.isAllowComment,
                cartoonUrl,
                getArticle()?.articleSpecies ?: "",
                isCollaboration,
                publisherId,
                getArticle()?.articleType ?: "",
                item.thumbnailPath,
                getArticle()?.chapters?.firstOrNull()?.chapterContentThumbnailEdition ?: 0,
                getArticle()?.isArticlePublished ?: false,
                item.hasFirstPublishDate,
                getArticle()?.isShouldShowEditDetailForSingleChapter == true,
            )
            view?.openCartoonEditor(initialData)
            return
        }
        val chapterGuid = item.chapterGuid
        if (chapterGuid != null) {
            val novelUrl = MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorInitialData.buildWebViewUrl(
                chapterGuid,
                userToken,
                userId,
                isCollaboration
            )
            val initialData = MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorInitialData(
                getArticle()?.articleName ?: "",
                getViewObriZa(),
                chapterGuid,
                false,
                novelUrl,
                getArticle()?.articleType ?: "",
                item.thumbnailPath,
                getArticle()?.articleSpecies ?: "",
                isCollaboration,
                publisherId,
                getArticle()?.isArticlePublished ?: false,
                item.hasFirstPublishDate,
                getArticle()?.isShouldShowEditDetailForSingleChapter == true,
            )
            view?.openMelriDorForEdit(initialData)
        } else {
            openChapterCreator()
        }
    }

    override fun onClickClose() {
        view?.close()
    }

    /**
     * Any chapter title edit reloads, with no check of which article it belongs to.
     */
    @EventHandler
    fun onEditChapterSuccessEvent(event: ChapterTitle) {
        loadChapters()
    }

    /**
     * Reloads first and does its work in the onFinished callback, so the new chapter's row is
     * already in chapterItems when it is searched by guid. The when branches are tried in order,
     * so a cartoon with NORMAL displayStyle opens the web editor, never the cartoon editor. No
     * matching branch, no user, or a guid not in the list opens nothing. A failed load never runs
     * this callback.
     */
    @EventHandler
    fun onCreateChapterSuccessEvent(event: ChapterInfo) {
        loadChapters {
            val user = userManager.user ?: return@loadChapters
            val chapterItem = chapterItems.filterIsInstance(ChapterItem::class.java)
                .find { it.chapter.chapterGuid == event.chapterGuid } ?: return@loadChapters
            // Article values win; the chapter's own collaboration flag and publisher id are used
            // only when no article is loaded.
            val isCollaboration = getArticle()?.isCollaboration ?: chapterItem.chapter.isCollaboration
            val publisherId = getArticle()?.userIdPublisher ?: chapterItem.chapter.userIdPublisher
            when {
                event.isNovel || (event.isCartoon && getArticle()?.displayStyle == DisplayStyle.NORMAL) -> {
                    val novelUrl = MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorInitialData.buildWebViewUrl(
                        chapterItem.getChapterGuid(),
                        user.token ?: "",
                        user.userId,
                        isCollaboration
                    )
                    val initialData =
                        MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorInitialData(
                            chapterItem.articleTitle(),
                            getViewObriZa(),
                            chapterItem.getChapterGuid(),
                            chapterItem.chapter.isAllowComment,
                            novelUrl,
                            getArticle()?.articleType ?: "",
                            chapterItem.thumbnailPath(),
                            getArticle()?.articleSpecies ?: "",
                            isCollaboration,
                            publisherId,
                            getArticle()?.isArticlePublished ?: false,
                            chapterItem.chapter.isHasFirstPublishDate,
                            chapterItem.chapter.isShouldShowEditNovelDetail,
                        )

                    view?.openMelriDorForEdit(initialData)
                }

                event.isBrabeRioDescription -> {
                    val descriptionUrl = MelriDorActivityInitialData.MelriDorWebViewInitialData.CreateBrabeRioDescriptionInitialData.buildWebViewUrl(
                        chapterItem.getChapterGuid(),
                        user.token ?: "",
                        user.userId,
                        isCollaboration
                    )
                    val initialData =
                        MelriDorActivityInitialData.MelriDorWebViewInitialData.CreateBrabeRioDescriptionInitialData(
                            chapterItem.articleTitle(),
                            event.thumbnailPath,
                            chapterItem.getChapterGuid(),
                            chapterItem.chapter.isAllowComment,
                            descriptionUrl,
                            chapterItem.thumbnailPath(),
                            getArticle()?.articleType ?: "",
                            getArticle()?.articleSpecies ?: "",
                            isCollaboration,
                            publisherId,
                            getArticle()?.isArticlePublished ?: false,
                            chapterItem.chapter.isHasFirstPublishDate,
                            chapterItem.chapter.isShouldShowEditNovelDetail,
                        )

                    view?.openMelriDorForEdit(initialData)
                }

                event.isBrabeRio -> {
                    // The chat editor gets character models built from the shared list. Its
                    // analytic data says "edit" when the chapter already has a first publish date
                    // and "add" otherwise, with the kind "chat".
                    val initialData = MelriDorActivityInitialData.CreateBrabeRioInitialData(
                        chapterItem.articleTitle(),
                        event.thumbnailPath,
                        chapterItem.getChapterGuid(),
                        chapterItem.thumbnailPath(),
                        chapterItem.chapter.isAllowComment,
                        getCharacterList().toModels(
                            settingManager.isShowAllCoverEnabled,
                            orDefault(getArticle()?.articleContentThumbnailEdition)
                        ),
                        getArticle()?.articleType ?: "",
                        chapterItem.chapter.articleContentThumbnailEdition,
                        chapterItem.chapter.chapterContentThumbnailEdition,
                        isCollaboration,
                        publisherId,
                        getArticle()?.isArticlePublished ?: false,
                        chapterItem.chapter.isHasFirstPublishDate,
                        MelriDorActivityInitialData.AnalyticData(
                            if (chapterItem.chapter.isHasFirstPublishDate) "edit" else "add",
                            "chat"
                        ),
                        chapterItem.chapter.isShouldShowEditNovelDetail,
                    )
                    view?.openMelriDorForEdit(initialData)
                }

                event.isCartoon -> {
                    // The user id here also comes from BusinessObjProvider, with an empty string
                    // when there is no user.
                    val cartoonUrl = MelriDorActivityInitialData.MelriDorWebViewInitialData.CreateEndCreditInitialData.buildWebViewUrl(
                        chapterItem.getChapterGuid(),
                        BusinessObjProvider.getUserManager().userToken ?: "",
                        BusinessObjProvider.getUserManager().user?.userId ?: "",
                        isCollaboration
                    )
                    val initialData = MelriDorActivityInitialData.CreateCartoonInitialData(
                        chapterItem.articleTitle(),
                        getViewObriZa(),
                        chapterItem.getChapterGuid(),
                        chapterItem.chapter.isAllowComment,
                        cartoonUrl,
                        getArticle()?.articleSpecies ?: "",
                        isCollaboration,
                        publisherId,
                        getArticle()?.articleType ?: "",
                        chapterItem.thumbnailPath(),
                        chapterItem.chapter.chapterContentThumbnailEdition,
                        getArticle()?.isArticlePublished ?: false,
                        chapterItem.chapter.isHasFirstPublishDate,
                        chapterItem.chapter.isShouldShowEditNovelDetail,
                    )
                    view?.openCartoonEditor(initialData)
                }
            }
        }
    }

    @EventHandler
    fun onNovelUpdatedEvent(event: ArticleUpdatedEvent) {
        // Only reloads for the article shown on this screen; updates for other ids are ignored.
        if (event.obriZa != getViewObriZa()) return
        loadChapters()
    }

    /**
     * This closes on any deleted novel; no obriZa check is made.
     */
    @EventHandler
    fun onNovelDeletedEvent(event: NovelDeletedEvent) {
        view?.close()
    }

    @EventHandler
    fun onNovelCharacterUpdatedEvent(event: NovelCharacterUpdatedEvent) {
        // Uses the same id filter as onNovelUpdatedEvent, so character changes to other articles
        // cause no reload.
        if (event.obriZa != getViewObriZa()) return
        loadChapters()
    }

    /**
     * Balances attachView: it unregisters from the bus and clears the view on both presenters.
     * Callbacks and coroutines that finish later then find no view to update.
     */
    override fun onDestroyView() {
        BusProvider.unregister(this)
        view = null
        chapterItemPresenter.view = null
    }

    override fun onCharacterClick(viewModel: BrabeRioCharacterModel) {
        val input = ZoomActivityInitialData(
            stripEditionMarker(viewModel.imagePath),
            true,
        )
        // The zoom input uses the image path after the edition marker has been stripped.
        view?.openZoom(input)
    }

    /**
     * Shows chapter ordering only when a view and a loaded article both exist. The publisher id
     * comes from the view model, not from the article.
     */
    override fun onClickChapterOrder() {
        view?.let {
            val attachedArticle = getArticle() ?: return
            it.showChapterOrder(
                attachedArticle,
                viewModel.publisherId,
                settingManager.isShowAllCoverEnabled,
            )
        }
    }

    /**
     * Reorders only the ChapterItem rows by their position field, descending when checked, and
     * puts them back right after the first ToggleItem. Example: [header, toggle, c1 at position 1,
     * c2 at position 2], checked, gives index 2 and [header, toggle, c2, c1]. Without a
     * ToggleItem, indexOfFirst returns -1, so the chapters go to the front. The choice is also
     * stored as the in-memory user's sort order.
     */
    fun onSortOrderChanged(isChecked: Boolean, item: ToggleItem) {
        item.checked.setBool(isChecked)
        descendingOrder = isChecked
        var filteredItems = chapterItems.filterIsInstance<ChapterItem>()
        filteredItems = if (isChecked) {
            filteredItems.sortedWith(compareByDescending { it.position.get() })
        } else {
            filteredItems.sortedWith(compareBy { it.position.get() })
        }
        val index = chapterItems.indexOfFirst { it is ToggleItem } + 1
        // newItemSet is chapterItems itself, so the removal and the insertion change the
        // presenter's list directly. The view then gets that same list, with false.
        val newItemSet = chapterItems
        newItemSet.removeAll { it is ChapterItem }
        newItemSet.addAll(
            index,
            filteredItems
        )
        view?.setItems(newItemSet, false)

        val sortOption = if (isChecked) SortOption.DESCENDING else SortOption.ASCENDING
        userManager.user?.sortOrder = sortOption
    }

    /**
     * Expects a list made only of ChapterItem rows; any other row type fails the cast. The
     * article's chapters take the incoming order. The view gets the kept non-chapter rows followed
     * by the chapters, sorted by position and renumbered.
     */
    override fun setItems(items: List<ListItem>) {
        val filteredChapters = items.map {
            val chapter = it as ChapterItem
            chapter.chapter
        }
        getArticle()?.chapters = filteredChapters
        val panods = chapterItems.filter {
            it !is ChapterItem
        }.toMutableList()
        val newItemSet = if (descendingOrder) {
            items
                .sortedWith(compareByDescending { (it as ChapterItem).position.get() })
        } else {
            items
                .sortedWith(compareBy { (it as ChapterItem).position.get() })
        }
        // Renumbering after the sort: with 3 chapters in descending order, indices 0, 1, 2 get
        // positions 3, 2, 1. In ascending order they get 1, 2, 3. The row order on screen
        // therefore always matches its numbers.
        newItemSet.forEachIndexed { index, item ->
            val chapter = item as ChapterItem
            chapter.position.set(
                if (descendingOrder) items.size.minus(index)
                else index.plus(1)
            )
        }

        // The non-chapter rows keep their earlier order and come first. chapterItems is cleared
        // and refilled so that it stays the same list object.
        panods.addAll(newItemSet)
        chapterItems.clear()
        chapterItems.addAll(panods)
        view?.setItems(panods, true)
    }

    /**
     * Acts only on release-date events whose caller identifier is the SummaryInfo kind; all others
     * are ignored. The chapter must still be among chapterItems, because first throws
     * NoSuchElementException when nothing matches; the as? check covers only the type.
     */
    @EventHandler
    fun onConfirmTimer(event: ReleaseChapterDateEvent) {
        val identifier = event.callerIdentifier
            as? ReleaseChapterDateSelectorInitialData.CallerIdentifier.SummaryInfo ?: return
        val chapterGuid = identifier.chapterGuid
        val item = chapterItems.first {
            it is ChapterItem && it.getChapterGuid() == chapterGuid
        } as? ChapterItem ?: return

        // The row and the screen both show loading. Success reloads, and refreshView clears screen
        // loading. Failure clears both flags and shows a message only when the server sent one.
        item.loading.setBool(true)
        viewModel.loading.setBool(true)
        articleManager.scheduleRelease(
            getViewObriZa(),
            listOf(chapterGuid),
            event.releaseDate.toDate(),
            event.releaseOption,
            ChapterReleaseDateType.ReleaseAtTheSameTime,
            viewModel.isMultiSelectEnabled,
            object : ResultCallback<Void> {
                override fun onSuccess(p0: Void?) {
                    loadChapters()
                }

                override fun onFailure(p0: Int, p1: String?, p2: Throwable?) {
                    item.loading.setBool(false)
                    viewModel.loading.setBool(false)
                    p1?.let { view?.showErrorMessage(it) }
                }
            },
        )
    }

    /**
     * The toggle is applied 500 ms later on this presenter's handler rather than at once.
     * Callbacks already queued on this handler are cleared first.
     */
    override fun schedulePublishToggle(item: ArticleStatusViewModel) {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(
            { togglePublishState(item) },
            500L
        )
    }

    /**
     * Sends the item's current selected state as the publish flag. wasUnchecked records that state
     * when the request is sent. On success the article status becomes 2 when the item is selected
     * and 1 otherwise. firstPublishedDate is set to the current time only when it was null and the
     * item was selected.
     */
    private fun togglePublishState(item: ArticleStatusViewModel) {
        // Set after a failed request so the switch revert does not send another request
        if (skipNextToggle) {
            skipNextToggle = false
            return
        }
        val wasUnchecked = !item.selectedState.getBool()
        val resultCallback = object : ResultCallback<Boolean> {
            override fun onSuccess(p0: Boolean?) {
                getArticle()?.setArticleStatus(if (item.selectedState.getBool()) 2 else 1)
                if (getArticle()?.firstPublishedDate == null && !wasUnchecked) {
                    getArticle()?.firstPublishedDate = UIUtils.now()
                }
            }

            // The switch is flipped back to its earlier value, and the server message, or a
            // built-in fallback text, is shown.
            override fun onFailure(p0: Int, p1: String?, p2: Throwable?) {
                skipNextToggle = true
                item.selectedState.setBool(!item.selectedState.getBool())
                view?.showErrorMessage(
                    p1 ?: "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e40\u0e0b\u0e34\u0e23\u0e4c\u0e1f\u0e40\u0e27\u0e2d\u0e23\u0e4c \u0e42\u0e1b\u0e23\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07"
                )
            }
        }

        articleManager
            .setArticlePublished(viewModel.obriZa, item.selectedState.getBool(), resultCallback)
    }

    /**
     * Fetches the preview for the view model's article. Without a signed-in user it returns at
     * once, and onFinished never runs. Each success callback builds rows with its own builder
     * (chat, no-chapter, single-chapter or multi-chapter), stores the intro as keyword, replaces
     * the shared character list, sends character models to the view, then calls refreshView and
     * onFinished. The error callback only updates the error state and never calls onFinished.
     */
    private fun loadChapters(onFinished: (() -> Unit)? = null) {
        val user = userManager.user ?: return
        articleManager.fetchPreview(
            viewModel.obriZa,
            viewModel.isMultiSelectEnabled,
            viewModel.publisherId,
            object : ArticleListCallback {
                override fun onChatArticleLoaded(
                    article: Article,
                    characters: List<ChatCharacter>,
                    intro: String?,
                    hasNewerLocalDraft: Boolean,
                ) {
                    // The chat builder takes no sort direction. The no-chapter and multi-chapter
                    // builders get descendingOrder.
                    val items = article.buildItems(
                        intro ?: "",
                        hasNewerLocalDraft,
                        characters,
                        user,
                        settingManager.isShowAllCoverEnabled,
                        this@CreateBrabeRioSummaryInfoPresenter,
                    )
                    this@CreateBrabeRioSummaryInfoPresenter.keyword = intro ?: ""
                    // clear followed by addAll keeps the same list object, so chapterItemPresenter
                    // and any holder of getCharacterList see the new characters.
                    getCharacterList().clear()
                    getCharacterList().addAll(characters)
                    view?.setCharacters(
                        getCharacterList()
                            .toModels(
                                settingManager.isShowAllCoverEnabled,
                                article.articleContentThumbnailEdition
                            )
                    )
                    refreshView(this@CreateBrabeRioSummaryInfoPresenter, user, article, items)
                    onFinished?.invoke()
                }

                // Shows the error panel with the server message and stops loading. Rows,
                // characters and the article stay as they were.
                override fun onArticleError(errorMessage: String) {
                    viewModel.errorState.message.set(errorMessage)
                    viewModel.loading.setBool(false)
                    viewModel.errorVisible.setBool(true)
                }

                override fun onNoChapterArticleLoaded(
                    article: Article,
                    characters: List<ChatCharacter>,
                    intro: String?,
                    hasNewerLocalDraft: Boolean
                ) {
                    val items = article.buildItemsForChatNovel(
                        intro ?: "",
                        hasNewerLocalDraft,
                        characters,
                        descendingOrder,
                        user,
                        settingManager.isShowAllCoverEnabled,
                        this@CreateBrabeRioSummaryInfoPresenter
                    )
                    this@CreateBrabeRioSummaryInfoPresenter.keyword = intro ?: ""
                    getCharacterList().clear()
                    getCharacterList().addAll(characters)
                    view?.setCharacters(
                        getCharacterList()
                            .toModels(
                                settingManager.isShowAllCoverEnabled,
                                article.articleContentThumbnailEdition
                            )
                    )
                    refreshView(this@CreateBrabeRioSummaryInfoPresenter, user, article, items)
                    onFinished?.invoke()
                }

                override fun onSingleChapterArticleLoaded(
                    article: Article,
                    characters: List<ChatCharacter>,
                    intro: String?,
                    hasNewerLocalDraft: Boolean,
                    chapterText: String?,
                ) {
                    // Only the single-chapter path turns chapterLoading off.
                    viewModel.chapterLoading.set(false)
                    val items = article.buildSingleChapterItems(
                        intro ?: "",
                        hasNewerLocalDraft,
                        characters,
                        chapterText ?: "",
                        user,
                        settingManager.isShowAllCoverEnabled,
                        this@CreateBrabeRioSummaryInfoPresenter,
                    )
                    this@CreateBrabeRioSummaryInfoPresenter.keyword = intro ?: ""
                    getCharacterList().clear()
                    getCharacterList().addAll(characters)
                    view?.setCharacters(
                        getCharacterList()
                            .toModels(
                                settingManager.isShowAllCoverEnabled,
                                article.articleContentThumbnailEdition
                            )
                    )
                    refreshView(this@CreateBrabeRioSummaryInfoPresenter, user, article, items)
                    onFinished?.invoke()
                }

                override fun onMultiChapterArticleLoaded(
                    article: Article,
                    characters: List<ChatCharacter>,
                    intro: String?,
                    hasNewerLocalDraft: Boolean,
                ) {
                    val items = article.buildCollaborationItems(
                        intro ?: "",
                        hasNewerLocalDraft,
                        characters,
                        descendingOrder,
                        user,
                        settingManager.isShowAllCoverEnabled,
                        this@CreateBrabeRioSummaryInfoPresenter
                    )
                    getCharacterList().clear()
                    getCharacterList().addAll(characters)
                    view?.setCharacters(
                        getCharacterList()
                            .toModels(
                                settingManager.isShowAllCoverEnabled,
                                article.articleContentThumbnailEdition
                            )
                    )
                    this@CreateBrabeRioSummaryInfoPresenter.keyword = intro ?: ""
                    refreshView(this@CreateBrabeRioSummaryInfoPresenter, user, article, items)
                    onFinished?.invoke()
                }
            }
        )
    }

    /**
     * Stores the article on chapterItemPresenter and on the view, replaces chapterItems, and hands
     * the view a copy. Then it sets the title and clears loading. On an initial load that is not
     * read-only, it opens one editor chosen by article kind: the chat editor, a single-chapter
     * cartoon or web editor, the intro editor for no-chapter articles, or the chapter editor.
     * setProcessing(true) then makes later loads skip this step.
     */
    private fun refreshView(
        presenter: CreateBrabeRioSummaryInfoPresenter,
        user: User,
        article: Article,
        items: List<ListItem>
    ) {
        presenter.setArticle(article)
        presenter.view?.setArticle(article)
        presenter.chapterItems.apply {
            clear()
            addAll(items)
        }
        // The view gets a copy, so later in-place edits of chapterItems do not change the list the
        // view already holds.
        presenter.view?.setItems(presenter.chapterItems.toMutableList(), true)
        presenter.viewModel.setTitle(presenter.getActionTitle())
        presenter.viewModel.loading.setBool(false)
        if (presenter.isInitialLoad && !presenter.isPreviewing()) {
            val isShowAllCover = presenter.settingManager.isShowAllCoverEnabled
            val thumbnailPath = article.getDisplayThumbnailPath(isShowAllCover)
            val isCollaboration = article.isCollaboration
            val publisherId = article.userIdPublisher ?: ""
            if (article.isBrabeRio) {
                presenter.view?.openChatEditor()
            } else if (article.isSingleChapter) {
                // These early returns, and the null species text below, skip setProcessing(true).
                // A later load on the same screen then tries again to open the editor.
                val chapters = article.chapters ?: return
                val chapter = chapters.firstOrNull() ?: return
                if (article.isCartoon && article.displayStyle != DisplayStyle.NORMAL) {
                    val initialData = MelriDorActivityInitialData.CreateCartoonInitialData(
                        article.articleName ?: "",
                        presenter.getViewObriZa(),
                        chapter.chapterGuid,
                        article.isAllowComment,
                        MelriDorActivityInitialData.MelriDorWebViewInitialData.CreateEndCreditInitialData.buildWebViewUrl(
                            chapter.chapterGuid,
                            user.token ?: "",
                            user.userId,
                            isCollaboration,
                        ),
                        article.articleSpecies ?: "",
                        isCollaboration,
                        publisherId,
                        article.articleType ?: "",
                        article.getDisplayThumbnailPath(isShowAllCover),
                        article.chapters?.firstOrNull()?.chapterContentThumbnailEdition ?: 0,
                        article.isArticlePublished,
                        chapter.isHasFirstPublishDate,
                        article.isShouldShowEditDetailForSingleChapter,
                    )
                    presenter.view?.openCartoonEditor(initialData)
                } else {
                    val initialData = MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorInitialData(
                        article.articleName ?: "",
                        presenter.getViewObriZa(),
                        chapter.chapterGuid,
                        false,
                        MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorInitialData.buildWebViewUrl(
                            chapter.chapterGuid,
                            user.token ?: "",
                            user.userId,
                            isCollaboration,
                        ),
                        article.articleType ?: "",
                        article.getDisplayThumbnailPath(isShowAllCover),
                        article.articleSpecies ?: ArticleSpecies.FICTION.name,
                        isCollaboration,
                        publisherId,
                        article.isArticlePublished,
                        chapter.isHasFirstPublishDate,
                        article.isShouldShowEditDetailForSingleChapter,
                    )
                    presenter.view?.openMelriDorForEdit(initialData)
                }
            } else if (article.isNoChapter) {
                val obriZa = presenter.getViewObriZa()
                val initialData = MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorIntroInitialData(
                    obriZa,
                    "แนะนำเรื่อง",
                    MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorIntroInitialData.buildWebViewUrl(
                        presenter.getViewObriZa(),
                        user.token,
                        user.userId,
                        isCollaboration,
                    ),
                    article.articleSpecies ?: ArticleSpecies.FICTION.name,
                    isCollaboration,
                    publisherId,
                    article.isArticlePublished,
                    false,
                )
                presenter.view?.openMelriDorForEdit(initialData)
            } else {
                val species = ArticleSpecies.fromName(article.articleSpecies ?: return)
                val inputData = MelriDorChapterInitialData(
                    obriZa = presenter.getViewObriZa(),
                    articleSpecies = species.name,
                    articleThumbnailPath = thumbnailPath,
                    articleType = if (article.isCartoon) 1 else 0,
                    canUploadCover = species.isCanUploadChapterCover,
                    articleContentHasChapterName = species.isHasOnlyChapterTitle,
                    isPublished = article.isArticlePublished,
                    isCollaboration = isCollaboration,
                    publisherId = publisherId,
                    isAllowChapterComment = article.isAllowComment,
                    isAllowStickerComment = if (article.isAllowComment) article.isAllowStickerComment else false,
                    isAllowAnonymousUserComment = if (article.isAllowComment) article.isAllowAnonymousComment else false,
                )
                presenter.view?.let {
                    it.prepareChapterEditor()
                    it.openChapterEditor(inputData)
                }
            }
            presenter.setProcessing(true)
        }
    }

    /**
     * Keeps every non-chapter row and every chapter with a different guid, and writes them back
     * into chapterItems. It then passes that same list to the view with false, whereas refreshView
     * passes a copy with true.
     */
    private fun removeChapterItemByGuid(chapterGuid: String) {
        val newChapterItems = chapterItems.filter {
            it !is ChapterItem || it.getChapterGuid() != chapterGuid
        }
        chapterItems.clear()
        chapterItems.addAll(newChapterItems)
        view?.setItems(chapterItems, false)
    }

    /**
     * Only changes readOnly; the view is not told. The new value takes effect at the next
     * isPreviewing or refreshView check.
     */
    fun setProcessing(isProcessing: Boolean) {
        readOnly = isProcessing
    }

    /**
     * Writes through to chapterItemPresenter, the single place getArticle reads from. The
     * chapter-row actions see the new article at once.
     */
    fun setArticle(article: Article) {
        chapterItemPresenter.article = article
    }

    companion object
}
