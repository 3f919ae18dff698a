package app.braberio

import android.view.View
import androidx.fragment.app.Fragment
import app.collab.CollaborationItem
import app.list.ListItem
import app.reader.settings.ArticleViewListener
import characteredit.SummaryCharacter
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorSummaryInfoView
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorSummaryInfoChapterListenerImpl
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import model.ChatCharacterModel
import summary.ArticleHeaderItem
import summary.ArticleStatusViewModel
import summary.CharacterItem
import tags.TagItem

/**
 * What the summary screen of one work (MelriDorSummaryInfoFragment) asks of its presenter, and what
 * the summary's rows report to it: the header, status, sort and collaboration rows, the character
 * rows and the chapter rows (the chapter rows' work is done by [chapterItemPresenter]). The
 * screen forwards its own dialogs' answers here (publishing the work goes to
 * onPublishToggleConfirmed, leaving a group work to onLeaveGroupConfirmed).
 */
interface MelriDorSummaryPresenter : ArticleViewListener {

    /** Does the chapter rows' work, and takes the chapter menus and dialogs of the screen. */
    val chapterItemPresenter: MelriDorSummaryInfoChapterListenerImpl

    /** Wires the screen in and loads the work; opens an editor after the load when asked. */
    fun attachView(view: MelriDorSummaryInfoView, openEditorOnLoad: Boolean, isPreviewing: Boolean)

    /** True once an editor was opened from the summary (the summary is then only previewed). */
    fun isPreviewing(): Boolean

    fun onDestroyView()
    fun onContentChanged()

    /** Retry after a failed load. */
    fun retryLoad()

    fun setItems(items: List<ListItem>)

    // Header, status and sort rows.
    fun openArticle()
    fun onClickClose()
    fun onClickMore()
    fun onClickAddContent()
    fun onClickEditNovel()
    fun onClickEditIntro()
    fun onClickArticleHeader(item: ArticleHeaderItem)
    fun onClickEndStatus(item: ArticleStatusViewModel)
    fun onClickTogglePublish(item: ArticleStatusViewModel)
    fun onClickFlag(item: ArticleStatusViewModel)
    fun onSwitchFlagChanged(item: ArticleStatusViewModel)
    fun schedulePublishToggle(item: ArticleStatusViewModel)
    fun onClickSortToggle(item: ToggleItem)
    fun onClickTag(model: TagViewModel)
    fun onClickTagItem(item: TagItem)
    fun onUrlSelected(url: String)

    // Collaboration rows.
    fun onMultipleSelectingChanged(multiSelect: Boolean)
    fun onClickInviteLink(viewModel: CollaborationItem)
    fun onClickShareInvite(viewModel: CollaborationItem)
    fun onClickSwitchEnableLinkInvite(viewModel: CollaborationItem)
    fun onClickCollaborators()
    fun leaveGroupArticle()

    // Characters.
    fun onClickCharacterManage()
    fun onClickChapterOrder()
    fun onClickCharacterItem(item: CharacterItem)
    fun onCharacterClick(viewModel: BrabeRioCharacterModel)
    fun addCharacter(character: SummaryCharacter)

    // Editors.
    fun openChapterCreator()
    fun openCartoonCreator()
    fun onCreateBrabeRio()

    // Chapter rows.
    fun deleteChapter(item: ChapterItem)
    fun onClickChapter(item: ChapterItem)
    fun onClickChapterView(viewItem: View, item: ChapterItem)
    fun onClickChapterOption(anchor: View, item: ChapterItem)
    fun onClickPublishStatus(anchor: View, item: ChapterItem)
    fun onClickChapterMenu(item: ChapterItem)
    fun onClickChapterSetting(item: ChapterItem)
    fun onChapterCheckedChanged(item: ChapterItem, checked: Boolean)
    fun onItemLongClick(item: ChapterItem)
    fun onClickDuplicate(item: ChapterItem)
    fun onClickOpenDetail(item: ChapterItem)
    fun onClickPublished(item: ChapterItem)
    fun onClickPublishedHasDraft(item: ChapterItem)
    fun deleteLocalDraft(item: ChapterItem)
    fun onClickUnpublish(item: ChapterItem)
    fun onClearChapterPrice(item: ChapterItem)
    fun onEditChapterPrice(item: ChapterItem)
    fun onClickEditNovelDetail(item: ChapterItem)
    fun onSelectReleaseDate(item: ChapterItem)

    // What the screen asks.

    /** The summary holds no step of its own to close, so a back press goes through. */
    fun handleBack(): Boolean = false

    /**
     * Wires the screen (the summary fragment) in, and has the new work's
     * first chapter opened when [goToCreateChapter] is set and that was not already done before a
     * recreation ([alreadyGoToChapter]).
     */
    fun attachFragment(fragment: Fragment, goToCreateChapter: Boolean, alreadyGoToChapter: Boolean) =
        attachView(fragment as MelriDorSummaryInfoView, goToCreateChapter, alreadyGoToChapter)

    /** A character picked in the character list joins the work's characters. */
    fun addCharacter(character: ChatCharacterModel) = addCharacter(SummaryCharacter(character.id, character.name))

    /** The writer confirmed setting (or clearing) the work's finished status: it is saved. */
    fun onEndStatusConfirmed(item: ToggleItemViewModel) {
        (item as? ArticleStatusViewModel)?.let { onSwitchFlagChanged(it) }
    }

    /** The writer backed out of the finished-status change; the toggle goes back. */
    fun onEndStatusCancelled(item: ToggleItemViewModel) {
        (item as? ArticleStatusViewModel)?.let { it.flag.set(!it.flag.get()) }
    }

    /** The writer confirmed publishing (or hiding) the work from its toggle. */
    fun onPublishToggleConfirmed(item: ToggleItemViewModel) {
        (item as? ArticleStatusViewModel)?.let { schedulePublishToggle(it) }
    }

    /** The writer confirmed leaving the group work. */
    fun onLeaveGroupConfirmed() = leaveGroupArticle()
}
