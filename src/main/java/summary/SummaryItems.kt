package summary

import app.braberio.ChapterItem
import app.braberio.MelriDorSummaryPresenter
import app.braberio.ToggleItemListener
import app.braberio.ToggleItemViewModel
import app.braberio.BrabeRioActionListener
import app.collab.CollaborationItem
import app.collab.GroupMemberViewModel
import app.article.content.ChatCharacter
import app.event.SortOrder
import app.list.ListItem
import characteredit.toModels
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleChapter
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.users.User

/*
 * The rows of a work's summary, for each way the work is loaded (as ArticleManager.fetchPreview
 * reports it): a chat novel, a work with no chapters (its introduction only), a single-chapter
 * work and a work in chapters. The rows report to the summary's presenter.
 */

/** A chat novel: its header, its status, its characters and its chapters in the writer's chosen order. */
fun Article.buildItems(
    intro: String,
    hasNewerDraft: Boolean,
    characters: List<ChatCharacter>,
    user: User,
    showAllCover: Boolean,
    listener: MelriDorSummaryPresenter,
): List<ListItem> =
    listOf(headerItem(intro, null), statusItem(listener)) +
        characters.toModels(showAllCover, articleContentThumbnailEdition).map { CharacterItem(it) } +
        chapterItems(showAllCover, user.sortOrder != SortOrder.ASCENDING)

/** A work with no chapters: its introduction and its status, and any chapter it has since got. */
fun Article.buildItemsForChatNovel(
    intro: String,
    hasNewerDraft: Boolean,
    characters: List<ChatCharacter>,
    descendingOrder: Boolean,
    user: User,
    showAllCover: Boolean,
    listener: MelriDorSummaryPresenter,
): List<ListItem> =
    listOf(headerItem(intro, null), statusItem(listener)) + chapterItems(showAllCover, descendingOrder)

/** A single-chapter work: its one chapter is the header, opened straight in the editor. */
fun Article.buildSingleChapterItems(
    intro: String,
    hasNewerDraft: Boolean,
    characters: List<ChatCharacter>,
    chapterGuid: String,
    user: User,
    showAllCover: Boolean,
    listener: MelriDorSummaryPresenter,
): List<ListItem> {
    val chapter = chapters?.firstOrNull()
    return listOf(headerItem(intro, chapter?.chapterGuid ?: chapterGuid.ifEmpty { null }, chapter), statusItem(listener))
}

/** A work in chapters: a group work's row first, then its header, status and chapters. */
fun Article.buildCollaborationItems(
    intro: String,
    hasNewerDraft: Boolean,
    characters: List<ChatCharacter>,
    descendingOrder: Boolean,
    user: User,
    showAllCover: Boolean,
    listener: MelriDorSummaryPresenter,
): List<ListItem> {
    val group = if (isCollaboration) listOf(
        CollaborationItem(
            user.userId ?: "",
            user.userId == userIdPublisher,
            collaboratorList?.size ?: 0,
            GroupMemberViewModel(emptyList(), 0, 24),
            obriZa ?: "",
            collaboratorVerifyCode ?: "",
            isEnableCollaboratorInvite,
            CollaborationListener(listener),
        )
    ) else emptyList()
    return group + listOf(headerItem(intro, null), statusItem(listener)) + chapterItems(showAllCover, descendingOrder)
}

private fun Article.headerItem(intro: String, chapterGuid: String?, chapter: ArticleChapter? = null) = ArticleHeaderItem(
    title = intro.ifEmpty { articleName ?: "" },
    isIntro = chapterGuid == null,
    chapterGuid = chapterGuid,
    isCollaboration = isCollaboration,
    thumbnailPath = getDisplayThumbnailPath(false) ?: "",
    hasFirstPublishDate = chapter?.isHasFirstPublishDate ?: (firstPublishedDate != null),
)

private fun Article.statusItem(listener: MelriDorSummaryPresenter) =
    ArticleStatusViewModel(this, StatusListener(listener))

/** The chapters numbered 1..n in their saved order, shown newest first when [descending]. */
private fun Article.chapterItems(showAllCover: Boolean, descending: Boolean): List<ListItem> {
    val species = ArticleSpecies.fromName(articleSpecies ?: "") ?: ArticleSpecies.FICTION
    val rows = (chapters ?: emptyList()).mapIndexed { index, chapter ->
        ChapterItem(species, chapter, showAllCover, index + 1)
    }
    return if (descending) rows.reversed() else rows
}

/** The status row's switch reports to the presenter: the publish switch and the finished mark. */
private class StatusListener(private val presenter: MelriDorSummaryPresenter) : ToggleItemListener {
    override fun onOpen(item: ToggleItemViewModel) {
        (item as? ArticleStatusViewModel)?.let { presenter.onClickEndStatus(it) }
    }

    override fun onSelectedChanged(item: ToggleItemViewModel) {
        (item as? ArticleStatusViewModel)?.let { presenter.onClickTogglePublish(it) }
    }

    override fun onEnabledChanged(item: ToggleItemViewModel) {}

    override fun onSelectedCallback(item: ToggleItemViewModel) {}

    override fun onItemLongClick(item: ToggleItemViewModel) {
        (item as? ArticleStatusViewModel)?.let { presenter.onClickFlag(it) }
    }
}

/** The group row reports to the presenter. */
private class CollaborationListener(private val presenter: MelriDorSummaryPresenter) : BrabeRioActionListener {
    override fun onMultipleSelectingChanged(isMulti: Boolean) = presenter.onMultipleSelectingChanged(isMulti)
    override fun onClearAll() = presenter.onClickCollaborators()
    override fun onItemSelect(modifiedViewModel: CollaborationItem) = presenter.onClickSwitchEnableLinkInvite(modifiedViewModel)
    override fun onDismiss() = presenter.leaveGroupArticle()
    override fun onUrlSelected(url: String) = presenter.onUrlSelected(url)
    override fun onItemEdit(modifiedViewModel: CollaborationItem) = presenter.onClickInviteLink(modifiedViewModel)
    override fun onItemDelete(modifiedViewModel: CollaborationItem) = presenter.onClickShareInvite(modifiedViewModel)
}
