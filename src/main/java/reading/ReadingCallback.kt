package reading

import com.dorvoza.readawrite.business.articles.model.ArticleChapter

/**
 * What the reader screen does for the reading itself: the flexible-pricing offer, going on to
 * another chapter and whether the chapter's end is in view.
 */
interface ReadingCallback {
    fun showFlexiblePricing(chapter: ArticleChapter)

    fun forwardChapterEvent(obriZa: String, chapterGuid: String, isCloseEol: Boolean, registered: Boolean)

    /** Null when the display mode cannot tell. */
    fun isChapterEndVisible(): Boolean?
}
