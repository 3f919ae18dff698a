/*
 * Handles taps and menu actions on the chapter rows of one story's management screen. Each action
 * becomes either a navigation call on the attached view or a request to the article service. Most
 * server requests first set the row's checkedFlag to true, and the status and more-menu handlers
 * ignore taps while it is set. The ResultCallback classes nested here clear that flag on both
 * success and failure, and they also clear the view model's visible flag in the flows that raised
 * it. Opening an editor may go through a chapter-info lookup, which isProcessing limits to one at
 * a time.
 */
package com.dorvoza.readawrite.ui.melridor.braberio

import app.access.ResultCallback
import app.access.ServiceLocator
import app.article.category.ActionCallback
import app.article.category.ArticleService
import app.article.category.ChapterInfoCallback
import app.braberio.ArticleDescriptionViewModel
import app.braberio.ChapterItem
import com.dorvoza.readawrite.ui.melridor.braberio.ChapterListener
import chapterlist.toChapterStatusIcon
import reader.ChatNovelCharacterMapper
import helpers.formatTag
import helpers.getFormattedString
import app.event.ResourceUtils.getString
import util.orDefault
import app.event.showToast
import app.article.content.ChatCharacter
import app.popup.PopupMenu
import pricing.PriceInfoCallback
import datetime.DateTimeUtil
import utils.getValue
import app.util.setFieldValue
import app.binding.setValue
import menu.MoreMenuListPopup
import app.notification.NotificationManager
import android.view.View
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.ChapterPrice
import com.dorvoza.readawrite.business.articles.model.FlexiblePrice
import com.dorvoza.readawrite.business.articles.model.SchedulePrice
import com.dorvoza.readawrite.business.setting.ISettingManager
import com.dorvoza.readawrite.business.users.User
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.business.users.fetchTempToken
import com.dorvoza.readawrite.ui.melridor.chapterpricedialog.ChapterPriceDialogFactory
import com.dorvoza.readawrite.ui.melridor.chapterpricedialog.ManageChapterPriceDialog
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.AnalyticData
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.CreateCartoonInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.CreateBrabeRioInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.MelriDorWebViewInitialData.CreateBrabeRioDescriptionInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.MelriDorWebViewInitialData.CreateEndCreditInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorInitialData
import com.dorvoza.readawrite.ui.melridor.dateselector.ReleaseChapterDateSelectorInitialData
import com.dorvoza.readawrite.utils.ShareAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date

/**
 * Each default argument fetches its service from ServiceLocator. obriZa is read from the view
 * model once, at construction, so a later change to viewModel.obriZa does not reach this listener.
 */
class MelriDorSummaryInfoChapterListenerImpl(
    val viewModel: ArticleDescriptionViewModel,
    private val obriZa: String = viewModel.obriZa,
    private val settingManager: ISettingManager = ServiceLocator.getSettingManager(),
    private val articleManager: ArticleService = ServiceLocator.getArticleManager(),
    val notificationManager: NotificationManager = ServiceLocator.getNotificationManagerNew(),
    private val userManager: UserService = ServiceLocator.getUserManager()
) : ChapterListener {
    /**
     * Declared as a read-only List, so nothing in this class adds to it. It is handed to
     * ChatNovelCharacterMapper when a chat-novel chapter is opened.
     */
    override val chapterList: List<ChatCharacter> = ArrayList()

    /**
     * Both view and article are assigned from outside and may be null. Handlers then skip the view
     * call or fall back to defaults such as an empty string or false.
     */
    override var view: MelriDorView? = null
    override var article: Article? = null
    /**
     * Set to true just before loadChapterInfo in openMelriDor. ChapterAccessCallback clears it on
     * a null chapter, after a loaded chapter and on failure, but not in onDate. While it is true,
     * further openMelriDor calls that need the lookup return at once.
     */
    var isProcessing = false

    override fun onItemBound(item: ChapterItem) {
    }

    /**
     * Chooses an editor from getEditType, given the article's species, and builds that editor's
     * start data from the row and the loaded article.
     */
    override fun onClickChapter(item: ChapterItem) {
        // A frozen chapter opens nothing, not even the website fallback in the else branch.
        if (item.model.isStatusFreeze) {
            return
        }

        // Values from the loaded article win, and the chapter model's own fields are used only
        // when article is null.
        val collaboration: Boolean = article?.isCollaboration ?: item.model.isCollaboration
        val publisherId = article?.userIdPublisher ?: item.model.userIdPublisher
        when (item.model.getEditType(article?.articleSpecies)) {
            // chat novel editor
            1 -> {
                // The analytics action is "edit" when the chapter already has a first publish date
                // and "add" otherwise. The character list is mapped with the show-all-covers
                // setting and the article's thumbnail edition, which orDefault supplies when
                // article is null.
                val data = CreateBrabeRioInitialData(
                    item.chapterName, obriZa, item.chapterGuid,
                    item.coverUrl, item.model.isAllowComment, ChatNovelCharacterMapper.toCharacterModels(
                        chapterList, settingManager.isShowAllCoverEnabled,
                        article?.articleContentThumbnailEdition.orDefault()
                    ),
                    article?.articleType ?: "", item.model.articleContentThumbnailEdition,
                    item.model.chapterContentThumbnailEdition, collaboration, publisherId,
                    article?.isArticlePublished ?: false,
                    item.model.isHasFirstPublishDate,
                    AnalyticData(if (item.model.isHasFirstPublishDate) "edit" else "add", "chat"),
                    item.model.isShouldShowEditNovelDetail
                )
                // Whether the chapter-info lookup runs depends on collaboration and on the runtime
                // type of data; see openMelriDor.
                openMelriDor(item.chapterGuid, collaboration, data)
            }

            // web editor for novels and chat novel descriptions
            2 -> {
                // With no signed-in user, or a user without a token, the tap does nothing, because
                // both the token and the user id go into the web editor's data.
                val user = userManager.user ?: return
                val sessionToken = user.token ?: return
                val userId = user.userId
                // The species is stored as a string and compared with the enum constant's name.
                // Chat stories get the description editor here, and all other species get the
                // novel web editor.
                if (article?.articleSpecies == ArticleSpecies.CHAT.name) {
                    val data = CreateBrabeRioDescriptionInitialData(
                        item.chapterName, obriZa, item.chapterGuid,
                        item.model.isAllowComment,
                        CreateBrabeRioDescriptionInitialData.createBrabeRioDescription(
                            item.chapterGuid, sessionToken, userId, collaboration
                        ),
                        item.coverUrl, article?.articleType ?: "", article?.articleSpecies ?: "",
                        collaboration, publisherId, article?.isArticlePublished ?: false,
                        item.model.isHasFirstPublishDate, item.model.isShouldShowEditNovelDetail
                    )
                    openMelriDor(item.chapterGuid, collaboration, data)
                } else {
                    val data = MelriDorInitialData(
                        item.chapterName, obriZa, item.chapterGuid,
                        item.model.isAllowComment,
                        MelriDorInitialData.createMelriDor(item.chapterGuid, sessionToken, userId, collaboration), article?.articleType ?: "",
                        item.coverUrl, article?.articleSpecies ?: "",
                        collaboration, publisherId, article?.isArticlePublished ?: false,
                        item.model.isHasFirstPublishDate, item.model.isShouldShowEditNovelDetail
                    )
                    // A MelriDorInitialData always takes the lookup path in openMelriDor, where
                    // ChapterAccessCallback also fills in its word count.
                    openMelriDor(item.chapterGuid, collaboration, data)
                }
            }

            // cartoon editor
            3 -> {
                // The token and user id are read from ServiceLocator directly, and empty strings
                // replace missing values. So unlike the web branch above, a signed-out state does
                // not stop this editor from opening.
                val data = CreateCartoonInitialData(
                    item.chapterName, obriZa, item.chapterGuid,
                    item.model.isAllowComment,
                    CreateEndCreditInitialData.createEndCredit(
                        item.chapterGuid,
                        ServiceLocator.getUserManager().sessionToken ?: "",
                        ServiceLocator.getUserManager().user?.userId ?: "",
                        collaboration
                    ), article?.articleSpecies ?: "",
                    collaboration, publisherId,
                    article?.articleType ?: "", item.coverUrl, item.model.chapterContentThumbnailEdition,
                    article?.isArticlePublished ?: false,
                    item.model.isHasFirstPublishDate, item.model.isShouldShowEditNovelDetail
                )
                // Cartoon chapters bypass openMelriDor, so neither the access lookup nor the
                // isProcessing guard applies, even for collaboration stories.
                view?.openMelriDor(data)
            }

            // chapter management on the website
            else -> GlobalScope.launch(Dispatchers.Main) {
                val tempToken = fetchTempToken(userManager)
                // A failed token fetch leaves the suffix empty, so the link is still shown without
                // the token parameter. For example, a success with data abc appends
                // &temp_token=abc to the chapter link.
                val finalToken =
                    if (tempToken.isSuccess) "&temp_token=${tempToken.data}" else ""
                view?.showMessage("https://www.storyhub.example/?action=mebsite&redirect=manage_chapter&chapter_id=${item.chapterGuid}$finalToken")
            }
        }
    }

    /**
     * Busy rows ignore the tap. Only a signed-in publisher gets the chapter menu; a non-publisher
     * or a missing user gets dismissDialog instead.
     */
    override fun onClickChapterStatus(anchor: View, item: ChapterItem) {
        if (item.checkedFlag.getValue()) {
            return
        }

        val user: User? = userManager.user
        if (user != null && user.isPublisher) {
            view?.showChapterMenu(anchor, item)
        } else {
            view?.dismissDialog()
        }
    }

    /**
     * Publishing a chapter for the first time in an already-published story first fetches the
     * notification delay level, and the dialog receives it as data. Every other case opens the
     * dialog at once without data.
     */
    override fun onClickPublished(item: ChapterItem) {
        val currentArticle = article
        if (currentArticle != null && currentArticle.isArticlePublished && !item.model.isHasFirstPublishDate) {
            GlobalScope.launch(Dispatchers.Main) {
                viewModel.visible.setValue(true)
                // visible stays true while this fetch runs. A failed result still opens the
                // dialog, only with data set to null.
                val result = notificationManager.getNotificationDelayLevel()
                val data = if (result.isSuccess) result.data else null
                viewModel.visible.setValue(false)

                // This reads the article field again rather than currentArticle, so the dialog
                // sees whatever the field holds when the fetch returns.
                view?.showAlertPublishChapterDialog(
                    chapterItem = item,
                    isPublised = true,
                    isArticlePublished = article?.isArticlePublished ?: false,
                    data = data,
                )
            }
        } else {
            view?.showAlertPublishChapterDialog(
                item, true, article?.isArticlePublished ?: false
            )
        }
    }

    /**
     * Same flow as onClickPublished, except the dialog is told isPublised is false.
     */
    override fun onClickPublishedHasDraft(item: ChapterItem) {
        val currentArticle = article
        if (currentArticle != null && currentArticle.isArticlePublished && !item.model.isHasFirstPublishDate) {
            GlobalScope.launch(Dispatchers.Main) {
                viewModel.visible.setValue(true)
                val result = notificationManager.getNotificationDelayLevel()
                val data = if (result.isSuccess) result.data else null
                viewModel.visible.setValue(false)

                view?.showAlertPublishChapterDialog(
                    chapterItem = item,
                    isPublised = false,
                    isArticlePublished = article?.isArticlePublished ?: false,
                    data = data,
                )
            }
        } else {
            view?.showAlertPublishChapterDialog(
                item, false, article?.isArticlePublished ?: false
            )
        }
    }

    override fun onClickOpenDetail(item: ChapterItem) {
        view?.onChapterPublish(item)
    }

    /**
     * Raises both the progress flag and the row's busy flag. ChapterDraftSaveCallback clears both
     * on either outcome, and on success it also marks that no newer local draft exists and
     * refreshes the status icon.
     */
    override fun deleteLocalDraft(item: ChapterItem) {
        viewModel.visible.setValue(true)
        item.checkedFlag.setValue(true)
        articleManager.deleteChapterDraft(item.model, ChapterDraftSaveCallback(item, this@MelriDorSummaryInfoChapterListenerImpl))
    }

    /**
     * A busy row, one with a request still running, does not open the more menu.
     */
    override fun onClickMoreMenu(anchor: View, item: ChapterItem) {
        if (item.checkedFlag.getValue()) {
            return
        }
        view?.showChapterMoreMenu(anchor, item)
    }

    /**
     * Sends a one-element list of chapter guids. No progress flag is raised, and on success
     * ReleaseDateCancelCallback clears the row's release date.
     */
    override fun cancelScheduledRelease(item: ChapterItem) {
        item.checkedFlag.setValue(true)
        articleManager.cancelChapterReleaseSchedules(listOf(item.chapterGuid), ReleaseDateCancelCallback(item, this@MelriDorSummaryInfoChapterListenerImpl))
    }

    /**
     * Only a row whose isFree value is true goes on to the delete flow; a priced chapter gets a
     * refusal message instead.
     */
    override fun confirmDeleteIfFree(item: ChapterItem) {
        if (item.isFree.getValue()) {
            view?.onChapterDelete(item)
        } else {
            view?.showCannotDeletePricedChapter()
        }
    }

    /**
     * On success ChapterUnpublishCallback sets the row disabled. Either outcome clears
     * checkedFlag, and no progress flag is raised here.
     */
    override fun onClickUnpublish(item: ChapterItem) {
        item.checkedFlag.setValue(true)
        articleManager.reorderChapters(obriZa, listOf(item.model.copy()), 1, false, viewModel.isMultiSelectEnabled, ChapterUnpublishCallback(item, this@MelriDorSummaryInfoChapterListenerImpl))
    }

    /**
     * isAllowComment is sent to the service and also passed as ChapterPublishCallback's publish
     * flag. On success, true calls setPublished and false calls setPublishedHasDraft.
     */
    override fun onChangeCommentable(chapterItem: ChapterItem, isAllowComment: Boolean) {
        viewModel.visible.setValue(true)
        chapterItem.checkedFlag.setValue(true)
        articleManager.reorderChapters(
            obriZa,
            listOf(chapterItem.model.copy()),
            2,
            isAllowComment,
            viewModel.isMultiSelectEnabled,
            ChapterPublishCallback(isAllowComment, chapterItem, this@MelriDorSummaryInfoChapterListenerImpl),
        )
    }

    /**
     * When the story has no first published date, or the chapter is not flagged to show novel
     * details, the status update runs at once with a null price type. Otherwise the user first
     * picks a price type.
     */
    override fun onClickEditNovelDetail(item: ChapterItem) {
        viewModel.visible.setValue(true)
        item.checkedFlag.setValue(true)
        if (article?.firstPublishedDate == null || !item.model.isShouldShowEditNovelDetail) {
            updateChapter(item = item, selectedPriceType = null)
            return
        }

        // Both flags stay set until DraftPublishCallback runs, and here that happens only after
        // onSelect passes the chosen price type on to updateChapter.
        view?.showPriceInfo(object : PriceInfoCallback {
            override fun onSelect(it: Int) {
                updateChapter(item = item, selectedPriceType = it)
            }
        })
    }

    /**
     * The date picker opens at the time returned by getTimeIntervalRoundUp, set into a fresh
     * Calendar.
     */
    override fun onSelectReleaseDate(chapterItem: ChapterItem) {
        view?.scheduleChapterPublish(
            chapterItem.chapterGuid,
            Calendar.getInstance().apply {
                timeInMillis = ReleaseChapterDateSelectorInitialData.getTimeIntervalRoundUp()
            }
        )
    }

    /**
     * On success ChapterStatusCallback sets the row to not published. Either outcome clears
     * checkedFlag.
     */
    override fun onClickDuplicate(chapterItem: ChapterItem) {
        chapterItem.checkedFlag.setValue(true)
        articleManager.reorderChapters(
            obriZa,
            listOf(chapterItem.model.copy()),
            3,
            false,
            viewModel.isMultiSelectEnabled,
            ChapterStatusCallback(chapterItem, this@MelriDorSummaryInfoChapterListenerImpl),
        )
    }

    /**
     * The share popup is given a single entry, with its title text looked up from the SHARE item's
     * title resource.
     */
    override fun onClickShare(viewItem: View, item: ChapterItem) {
        val shareMenuItem = MoreMenuListPopup.SHARE
        view?.showChapterShareMenu(
            item,
            viewItem,
            listOf(
                PopupMenu.PopupMenuItem(shareMenuItem, getString(shareMenuItem.title))
            )
        )
    }

    override fun onShareChapter(item: ChapterItem) {
        // The view is captured once, so the share call below goes to the same view even if the
        // field changes.
        val view = this.view ?: return

        val storyId = obriZa
        val storyUrl = "https://www.storyhub.example/c/${item.chapterGuid}"
        // The name is the article name and the chapter name joined by a space. With no article and
        // a chapter named Ch 1 it is " Ch 1", with a leading space.
        val storyName = "${article?.articleName ?: ""} ${item.chapterName}"
        val authorName = article?.authorName
        val publisherName = article?.publisherName
        // Each tag name is passed through formatTag. The whole list is null when article or its
        // tag list is null.
        val storyTagList = article?.tag_list?.map { it.tag_name.formatTag() }

        view.shareChapter(
            storyId,
            ShareAction.Builder.ShareContent(
                storyUrl,
                storyName,
                authorName,
                publisherName,
                storyTagList,
            ),
        )
    }

    /**
     * Builds a price of 0 with flexible pricing disabled, and keeps the chapter's existing
     * schedule price model unchanged.
     */
    override fun onClearChapterPrice(item: ChapterItem) {
        val flexiblePrice = FlexiblePrice.Disabled
        val schedulePriceModel: SchedulePrice = item.model.schedulePriceModel
        val chapterPrice = ChapterPrice(0, flexiblePrice, schedulePriceModel)
        articleManager.setChapterPrice(
            item.chapterGuid,
            chapterPrice,
            object : ActionCallback {
                // The local item is reset once the server accepts the new price; an error
                // message or a not-publisher refusal leaves it as it was.
                override fun onSuccess() {
                    view?.hideProgress()
                    item.applyFlexiblePricing(0, "", false)
                }

                override fun onMessage(message: String) {
                    view?.showErrorMessage(message)
                }

                override fun onNotPublisher() {
                    view?.dismissDialog()
                }
            },
        )
    }

    /**
     * Nothing opens when the chapter may not have its price edited, or when the factory returns no
     * initial data for this one-row list.
     */
    override fun onEditChapterPrice(chapterItem: ChapterItem) {
        if (!chapterItem.model.isCanEditChapterPrice) {
            return
        }

        val data: ManageChapterPriceDialog.InitialData =
            ChapterPriceDialogFactory.createInitialData(
                listOf(chapterItem)
            ) ?: return

        view?.openChapterPriceDialog(data)
    }

    /**
     * Uses the chapter model's own collaboration flag, not the article's. DraftPublishCallback
     * then handles the result.
     */
    private fun updateChapter(item: ChapterItem, selectedPriceType: Int?) {
        articleManager.setChapterStatus(
            item.model,
            selectedPriceType,
            item.model.isCollaboration,
            DraftPublishCallback(item, this@MelriDorSummaryInfoChapterListenerImpl)
        )
    }

    /**
     * Callers pass the chapter guid as articleId. Collaboration chapters and novel web-editor data
     * go through loadChapterInfo and ChapterAccessCallback, and a second tap during that lookup is
     * dropped. All other data opens the editor directly.
     */
    private fun openMelriDor(
        articleId: String,
        collaboration: Boolean,
        data: MelriDorActivityInitialData
    ) {
        val novelData = data as? MelriDorInitialData
        if (collaboration || novelData != null) {
            if (isProcessing) {
                return
            }

            isProcessing = true
            articleManager.loadChapterInfo(
                articleId,
                true,
                true,
                ChapterAccessCallback(novelData, data, this@MelriDorSummaryInfoChapterListenerImpl)
            )
        } else {
            view?.openMelriDorForEdit(data)
        }
    }

    /**
     * On success, marks the chapter as having a draft and no newer local draft, then recomputes
     * the status icon from the model. On both outcomes, clears the row's busy flag and the
     * progress flag.
     */
    class DraftPublishCallback(private val item: ChapterItem, private val listener: MelriDorSummaryInfoChapterListenerImpl) : ResultCallback<Void?> {
        override fun onSuccess(result: Void?) {
            val chapter = item.model
            chapter.hasNewerDraftInLocal = false
            chapter.hasDraft = true
            item.chapterState.setFieldValue(toChapterStatusIcon(item.model))

            item.checkedFlag.setValue(false)
            listener.viewModel.visible.setValue(false)
        }

        override fun onFailure(code: Int, message: String?, error: Throwable?) {
            // A null server message falls back to a fixed built-in text; every nested
            // ResultCallback here uses that same text.
            listener.view?.showErrorMessage(message ?: "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e40\u0e0b\u0e34\u0e23\u0e4c\u0e1f\u0e40\u0e27\u0e2d\u0e23\u0e4c \u0e42\u0e1b\u0e23\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07")
            item.checkedFlag.setValue(false)
            listener.viewModel.visible.setValue(false)
        }
    }

    /**
     * Finishes openMelriDor's access check. It opens the editor only when the server reports that
     * the user has access, and it releases isProcessing in every path except onDate.
     */
    class ChapterAccessCallback(private val initialData: MelriDorInitialData?, private val data: MelriDorActivityInitialData, private val listener: MelriDorSummaryInfoChapterListenerImpl) : ChapterInfoCallback {
        override fun onDate(releaseDateTime: Date) {
        }

        /**
         * A null chapter only releases the guard, so the tap ends with nothing shown.
         */
        override fun onChapter(chapter: ArticleChapter?, storyName: String?) {
            if (chapter == null) {
                listener.isProcessing = false
                return
            }

            if (initialData != null) {
                // The server's word count is written into the novel data before the editor opens;
                // other data types skip this.
                initialData.setWordCount(chapter.wordCount)
            }

            // Without access, a toast names who holds the lock. It uses an empty name when
            // lockerDisplayName is null.
            if (chapter.userAccess) {
                listener.view?.openMelriDorForEdit(data)
            } else {
                val message = getFormattedString(R.string.create_novel_alert_locked, chapter.lockerDisplayName
                        ?: "")
                showToast(message)
            }

            listener.isProcessing = false
        }

        override fun onFailure(code: Int, message: String?, error: Throwable?) {
            // The toast gets the raw message, which may be null, and no fallback text is used
            // here.
            showToast(message)
            listener.isProcessing = false
        }
    }

    /**
     * Finishes onChangeCommentable. publish selects which state the row takes on success, and both
     * outcomes clear the busy and progress flags.
     */
    class ChapterPublishCallback(private val publish: Boolean, private val item: ChapterItem, private val listener: MelriDorSummaryInfoChapterListenerImpl) : ResultCallback<Void?> {
        override fun onSuccess(result: Void?) {
            if (publish) {
                item.setPublished()
            } else {
                item.setPublishedHasDraft()
            }

            // The first publish date is stamped with the current time only when missing, so an
            // existing date is kept.
            if (!item.model.isHasFirstPublishDate) {
                item.model.setFirstPublishedDate(DateTimeUtil.now())
            }

            item.checkedFlag.setValue(false)
            listener.viewModel.visible.setValue(false)
        }

        override fun onFailure(code: Int, message: String?, error: Throwable?) {
            item.checkedFlag.setValue(false)
            listener.viewModel.visible.setValue(false)
            listener.view?.showErrorMessage(message ?: "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e40\u0e0b\u0e34\u0e23\u0e4c\u0e1f\u0e40\u0e27\u0e2d\u0e23\u0e4c \u0e42\u0e1b\u0e23\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07")
        }
    }

    /**
     * Finishes cancelScheduledRelease. It touches only the row's busy flag and release date, never
     * the progress flag, because that flow does not raise it.
     */
    class ReleaseDateCancelCallback(private val item: ChapterItem, private val listener: MelriDorSummaryInfoChapterListenerImpl) : ResultCallback<Void?> {
        override fun onSuccess(result: Void?) {
            item.setReleaseDate(null)
            item.checkedFlag.setValue(false)
        }

        override fun onFailure(code: Int, message: String?, error: Throwable?) {
            item.checkedFlag.setValue(false)
            listener.view?.showErrorMessage(message ?: "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e40\u0e0b\u0e34\u0e23\u0e4c\u0e1f\u0e40\u0e27\u0e2d\u0e23\u0e4c \u0e42\u0e1b\u0e23\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07")
        }
    }

    /**
     * Finishes onClickDuplicate. On success it sets the row not published; both outcomes clear
     * only the busy flag.
     */
    class ChapterStatusCallback(private val item: ChapterItem, private val listener: MelriDorSummaryInfoChapterListenerImpl) : ResultCallback<Void?> {
        override fun onSuccess(result: Void?) {
            item.setNotPublished()
            item.checkedFlag.setValue(false)
        }

        override fun onFailure(code: Int, message: String?, error: Throwable?) {
            item.checkedFlag.setValue(false)
            listener.view?.showErrorMessage(message ?: "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e40\u0e0b\u0e34\u0e23\u0e4c\u0e1f\u0e40\u0e27\u0e2d\u0e23\u0e4c \u0e42\u0e1b\u0e23\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07")
        }
    }

    /**
     * Finishes onClickUnpublish. On success it sets the row disabled; both outcomes clear only the
     * busy flag.
     */
    class ChapterUnpublishCallback(private val item: ChapterItem, private val listener: MelriDorSummaryInfoChapterListenerImpl) : ResultCallback<Void?> {
        override fun onSuccess(result: Void?) {
            item.setDisabled()
            item.checkedFlag.setValue(false)
        }

        override fun onFailure(code: Int, message: String?, error: Throwable?) {
            item.checkedFlag.setValue(false)
            listener.view?.showErrorMessage(message ?: "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e40\u0e0b\u0e34\u0e23\u0e4c\u0e1f\u0e40\u0e27\u0e2d\u0e23\u0e4c \u0e42\u0e1b\u0e23\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07")
        }
    }

    /**
     * Finishes deleteLocalDraft. Unlike DraftPublishCallback, it clears only hasNewerDraftInLocal
     * and leaves hasDraft as it was before recomputing the icon.
     */
    class ChapterDraftSaveCallback(private val item: ChapterItem, private val listener: MelriDorSummaryInfoChapterListenerImpl) : ResultCallback<Void?> {
        override fun onSuccess(result: Void?) {
            item.model.hasNewerDraftInLocal = false
            item.chapterState.setFieldValue(toChapterStatusIcon(item.model))

            item.checkedFlag.setValue(false)
            listener.viewModel.visible.setValue(false)
        }

        override fun onFailure(code: Int, message: String?, error: Throwable?) {
            listener.view?.showErrorMessage(message ?: "\u0e40\u0e01\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e1c\u0e34\u0e14\u0e1e\u0e25\u0e32\u0e14\u0e43\u0e19\u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e01\u0e31\u0e1a\u0e40\u0e0b\u0e34\u0e23\u0e4c\u0e1f\u0e40\u0e27\u0e2d\u0e23\u0e4c \u0e42\u0e1b\u0e23\u0e14\u0e25\u0e2d\u0e07\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07")
            item.checkedFlag.setValue(false)
            listener.viewModel.visible.setValue(false)
        }
    }
}
