package com.dorvoza.readawrite.ui.melridor.braberio

import android.view.View
import androidx.databinding.ObservableBoolean
import app.article.content.ChatCharacter
import app.braberio.ChapterItem

/*
 * What the summary's presenter reads of a chapter row when it opens the chapter in an editor.
 */

fun ChapterItem.getChapterGuid(): String = chapterGuid

/** The chapter's title as the editor shows it. */
fun ChapterItem.articleTitle(): String = chapterName

/** The chapter's cover picture. */
fun ChapterItem.thumbnailPath(): String = coverUrl

/** Set while a request for the row runs; the row's actions wait for it. */
val ChapterItem.loading: ObservableBoolean get() = checkedFlag

/*
 * The chapter-row taps the summary passes on, answered by the chapter listener's own actions.
 */

/** The chapter's characters, as the summary reloads them. */
@Suppress("UNCHECKED_CAST")
val MelriDorSummaryInfoChapterListenerImpl.characters: MutableList<ChatCharacter>
    get() = chapterList as MutableList<ChatCharacter>

/** A tap on the row itself opens the chapter. */
fun MelriDorSummaryInfoChapterListenerImpl.onClickChapterView(viewItem: View, item: ChapterItem) = onClickChapter(item)

/** The row's option button shows its more-menu. */
fun MelriDorSummaryInfoChapterListenerImpl.onClickChapterOption(anchor: View, item: ChapterItem) = onClickMoreMenu(anchor, item)

/** The row's status badge shows the chapter menu. */
fun MelriDorSummaryInfoChapterListenerImpl.onClickPublishStatus(anchor: View, item: ChapterItem) = onClickChapterStatus(anchor, item)

/** A long press asks to delete the chapter when it may be. */
fun MelriDorSummaryInfoChapterListenerImpl.onItemLongClick(item: ChapterItem) = confirmDeleteIfFree(item)

/** The row's menu entry opens the chapter's details. */
fun MelriDorSummaryInfoChapterListenerImpl.onClickChapterMenu(item: ChapterItem) = onClickOpenDetail(item)

/** The row's setting entry edits the work's details for the chapter. */
fun MelriDorSummaryInfoChapterListenerImpl.onClickChapterSetting(item: ChapterItem) = onClickEditNovelDetail(item)

/** The row's tick box, as the order and pricing screens read it. */
@Suppress("UnusedReceiverParameter")
fun MelriDorSummaryInfoChapterListenerImpl.onChapterCheckedChanged(item: ChapterItem, checked: Boolean) {
    item.checkedFlag.set(checked)
}
