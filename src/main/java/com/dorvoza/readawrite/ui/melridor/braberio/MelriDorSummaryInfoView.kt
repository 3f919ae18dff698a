package com.dorvoza.readawrite.ui.melridor.braberio

import app.braberio.ChapterItem
import app.braberio.ToggleItemViewModel
import app.list.ListItem
import characteredit.SummaryCharacter
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.melridor.MelriDorChapterInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorInitialData
import com.dorvoza.readawrite.ui.melridor.braberio.character.MelriDorCharacterInitialData
import com.dorvoza.readawrite.ui.reader.chapter.ZoomActivityInitialData
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType
import model.ChatCharacterModel
import summary.ArticleStatusViewModel
import tags.TagView

/**
 * The summary screen of one work (its chapters, status and characters) as its presenter,
 * CreateBrabeRioSummaryInfoPresenter, drives it. The presenter's requests that the screen answers
 * with one of its own screens or dialogs have defaults here that lead there.
 */
interface MelriDorSummaryInfoView : MelriDorView, TagView {

    /** True when the back press was taken by the screen. */
    fun handleBack(): Boolean

    fun hideLoading()
    fun showContentLoading()
    fun hideContentLoading()
    fun dismissAlertDialog()
    fun finishActivity()

    /** The rows of the summary list; isLoadMore is true for a full reload. */
    fun setItems(items: List<ListItem>, isLoadMore: Boolean)

    fun showArticle(article: Article)
    fun openArticleDetail(article: Article)
    fun openUrl(url: String)
    fun shareInviteLink(link: String)
    fun showShareLinkDetail()

    /** The finished-status toggle: asks before setting or clearing it. */
    fun confirmEndStatusChange(item: ToggleItemViewModel)

    /** The publish toggle: asks before publishing, with the followers' delay when known. */
    fun confirmPublish(item: ToggleItemViewModel, level: NotificationDelayLevel?)

    fun confirmLeaveGroup(articleName: String)
    fun confirmDeleteCharacter(message: String?, character: ChatCharacterModel)

    fun openChapterOrder(article: Article, publisherId: String, isEdit: Boolean)
    fun openManagePriceAndStatus()
    fun showChapterSelector()
    fun openChapterCreate(initialData: MelriDorChapterInitialData)
    fun onChapterEditClicked(item: ChapterItem)
    fun openMelriDor(melriDorInitialData: MelriDorInitialData, articleType: SelectArticleType)
    fun openMelriDorActivity(initialData: MelriDorActivityInitialData)
    fun openCollaboration(obriZa: String, isShowHowTo: Boolean)
    fun showContentTypeDialog()
    fun openZoom(initialData: ZoomActivityInitialData)

    fun selectCharacter(character: ChatCharacterModel)
    fun updateCharacterList(characterList: List<BrabeRioCharacterModel>)
    fun showCharacterList(characterList: List<BrabeRioCharacterModel>, selectedCharacter: BrabeRioCharacterModel, isGroup: Boolean)
    fun showCharacterEditDialog(character: ChatCharacterModel?)
    fun openCharacterEdit(melriDorInitialData: MelriDorCharacterInitialData, articleType: SelectArticleType)
    fun openCharacterCreate(melriDorInitialData: MelriDorCharacterInitialData, articleType: SelectArticleType)

    // MelriDorView's requests, answered by the screen's own ones.

    override fun openMelriDor(initialData: MelriDorActivityInitialData) = openMelriDorActivity(initialData)

    override fun hideProgress() = hideLoading()

    /** The message of a chapter action is a web address; it opens in the browser. */
    override fun showMessage(message: String) = openUrl(message)

    /** A chapter's detail opens in its editor. */
    override fun onChapterPublish(chapter: ChapterItem) = onChapterEditClicked(chapter)

    // The presenter's requests, answered by the screen's own screens and dialogs.

    fun close() = finishActivity()

    fun setArticle(article: Article) = showArticle(article)

    /** The work's chat characters, for the character rows and the chat editor. */
    fun setCharacters(characters: List<BrabeRioCharacterModel>) = updateCharacterList(characters)

    fun showArticleActions(article: Article) = openArticleDetail(article)

    fun showAddContentMenu() = showContentTypeDialog()

    /** The summary's more-menu leads to the price and status of its chapters. */
    fun showMenu() = openManagePriceAndStatus()

    fun copyInviteLink(link: String) = shareInviteLink(link)

    /** Turning multi-select (group work) on shows how a group work is written. */
    fun onMultipleSelectingChanged(obriZa: String, multiSelect: Boolean) = openCollaboration(obriZa, multiSelect)

    fun openCollaborators() = showShareLinkDetail()

    /** Any dialog still open is closed before an editor opens over the summary. */
    fun prepareChapterEditor() = dismissDialog()

    fun openChapterEditor(initialData: MelriDorChapterInitialData) = openChapterCreate(initialData)

    fun openChatEditor() = showContentTypeDialog()

    fun openCartoonEditor(initialData: MelriDorActivityInitialData) = openMelriDorActivity(initialData)

    fun openEditNovel(initialData: MelriDorInitialData, articleType: SelectArticleType) = openMelriDor(initialData, articleType)

    fun openEditCharacter(initialData: MelriDorCharacterInitialData, articleType: SelectArticleType) =
        openCharacterEdit(initialData, articleType)

    fun openCharacterManage(initialData: MelriDorCharacterInitialData, articleType: SelectArticleType) =
        openCharacterCreate(initialData, articleType)

    /** The list button of the summary opens the chapter order of the work. */
    fun showChapterOrder(article: Article, publisherId: String, isEdit: Boolean) =
        openChapterOrder(article, publisherId, isEdit)

    fun showCharacterDetail(characters: List<BrabeRioCharacterModel>, character: BrabeRioCharacterModel, isAllowCopy: Boolean) =
        showCharacterList(characters, character, false)

    fun askEndStatusChange(item: ArticleStatusViewModel) = confirmEndStatusChange(item)

    fun showPublishDelay(item: ArticleStatusViewModel, level: NotificationDelayLevel? = null) = confirmPublish(item, level)

    /** A character that could not be added: the message, or the screen's own error text. */
    fun showError(message: String?, character: SummaryCharacter) = showErrorMessage(message ?: character.text)
}
