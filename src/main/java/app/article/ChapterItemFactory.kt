/*
 * Maps chapters to list rows in order. For each chapter it looks up the unlock, purchase-hidden
 * and schedule state in the reading progress store, and its purchasability through canPurchase.
 * Positions are numbered as the list is walked, counting down from lastPosition for descending
 * sort and up from firstPosition otherwise. The chapter whose GUID matches lastReadingChapterGuid
 * is highlighted.
 */
package app.article

import app.access.ServiceLocator
import app.event.SortOption
import com.dorvoza.readawrite.business.articles.model.ArticleChapter

fun List<ArticleChapter>.createChapterItems(
    lastReadingChapterGuid: String,
    isEnabled: Boolean,
    publisherId: String,
    isShowAllCoverEnabled: Boolean,
    firstPosition: Int,
    lastPosition: Int,
    sortOption: SortOption,
    isCommentLocked: Boolean
): List<ArticleChapterItem> {
    val userService = ServiceLocator.userService()

    // Determine starting position based on sort order
    var currentPosition = if (sortOption == SortOption.DESCENDING) lastPosition else firstPosition

    // map runs in list order, so with DESCENDING and lastPosition 10, three chapters get 10, 9 and
    // 8.
    return map { chapter ->
        val progressStore = ServiceLocator.repositories().readingProgressStore()
        val isUnlocked = progressStore.isUnlocked(chapter.chapterGuid)
        val isPurchaseHidden = progressStore.isPurchaseHidden(chapter.chapterGuid)
        val scheduleDate = progressStore.getScheduleDate(chapter.chapterGuid)
        val isAccessible = ArticleChapterItem.canPurchase(
            currentUserId = userService.user?.userId ?: "",
            articlePublisherId = publisherId,
            bahtPrice = chapter.bahtPrice,
            status = chapter.status,
            isComingSoon = chapter.isComingSoonChapter
        )

        // Rows here are always built full-size, so the highlight set below is always true;
        // isOwnArticle is false when no user is signed in.
        val chapterItem = ArticleChapterItem(
            chapter = chapter,
            unlocked = isUnlocked,
            showAllCover = isShowAllCoverEnabled,
            chapterPosition = currentPosition,
            enabled = isEnabled,
            accessible = isAccessible,
            commentLock = isCommentLocked,
            isCompact = false,
            isOwnArticle = userService.user?.userId == publisherId,
            passable = chapter.isPassableChapter,
            purchaseHidden = isPurchaseHidden,
            countdownDate = scheduleDate
        )

        // Set highlight for last reading chapter
        if (lastReadingChapterGuid == chapter.chapterGuid) {
            chapterItem.isHighlighted.set(!chapterItem.isCompact)
        }

        // Update position for next iteration based on sort order
        if (sortOption == SortOption.DESCENDING) currentPosition-- else currentPosition++

        chapterItem
    }
}
