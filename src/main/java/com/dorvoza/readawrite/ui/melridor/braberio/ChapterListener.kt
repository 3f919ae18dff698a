package com.dorvoza.readawrite.ui.melridor.braberio

import android.view.View
import app.article.content.ChatCharacter
import app.braberio.ChapterItem
import com.dorvoza.readawrite.business.articles.model.Article

/**
 * What a chapter row of the novel summary, and the menus and dialogs opened from it, report. The
 * menu entries of MelriDorViewDelegate have defaults that lead to the row actions doing the same work.
 */
interface ChapterListener {

    /** The chapters of a chat novel, from which its characters are taken. */
    val chapterList: List<ChatCharacter>

    /** The screen that shows menus, dialogs and editors; null while detached. */
    var view: MelriDorView?

    /** The novel the chapters belong to; null until it is loaded. */
    var article: Article?

    fun onItemBound(item: ChapterItem)
    fun onClickChapter(item: ChapterItem)
    fun onClickChapterStatus(anchor: View, item: ChapterItem)
    fun onClickPublished(item: ChapterItem)
    fun onClickPublishedHasDraft(item: ChapterItem)
    fun onClickOpenDetail(item: ChapterItem)
    fun deleteLocalDraft(item: ChapterItem)
    fun onClickMoreMenu(anchor: View, item: ChapterItem)
    fun cancelScheduledRelease(item: ChapterItem)
    fun confirmDeleteIfFree(item: ChapterItem)
    fun onClickUnpublish(item: ChapterItem)
    fun onChangeCommentable(chapterItem: ChapterItem, isAllowComment: Boolean)
    fun onClickEditNovelDetail(item: ChapterItem)
    fun onSelectReleaseDate(chapterItem: ChapterItem)
    fun onClickDuplicate(chapterItem: ChapterItem)
    fun onClickShare(viewItem: View, item: ChapterItem)
    fun onShareChapter(item: ChapterItem)
    fun onClearChapterPrice(item: ChapterItem)
    fun onEditChapterPrice(chapterItem: ChapterItem)

    /** The chat chapter menu's first entry opens the chapter in its editor. */
    fun onSummaryPrimary(item: ChapterItem) = onClickChapter(item)

    /** The chat chapter menu's second entry opens the chapter's details. */
    fun onSummarySecondary(item: ChapterItem) = onClickOpenDetail(item)

    fun onSubmit(item: ChapterItem) = onClickPublished(item)

    fun onPublishWithOldDraft(item: ChapterItem) = onClickPublishedHasDraft(item)

    fun onPublishWithNewDraft(item: ChapterItem) = onClickPublished(item)

    /** Makes the chapter free, then asks to publish it. */
    fun onPublishWithFree(item: ChapterItem) {
        onClearChapterPrice(item)
        onClickPublished(item)
    }

    fun onSubmitFree(item: ChapterItem) = onPublishWithFree(item)

    fun onPublishFree(item: ChapterItem) = onPublishWithFree(item)

    /** Asks the screen to confirm; confirming calls [onDeleteChapter]. */
    fun onDelete(item: ChapterItem) {
        view?.onChapterDelete(item)
    }

    fun onDeleteChapter(item: ChapterItem) = cancelScheduledRelease(item)

    /** Drops the chapter's saved draft. */
    fun onDeleteDraft(item: ChapterItem) = deleteLocalDraft(item)

    fun onShare(item: ChapterItem) = onShareChapter(item)

    fun onEdit(item: ChapterItem) = onClickChapter(item)

    /**
     * The writer confirmed publishing: the chapter's status is changed, after the price choice
     * where one is needed. [shouldNotification] is whether followers are told.
     */
    fun onPublishConfirmed(item: ChapterItem, shouldNotification: Boolean) = onClickEditNovelDetail(item)
}
