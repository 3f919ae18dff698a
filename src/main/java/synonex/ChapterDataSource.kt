package synonex

import chapterlist.ChapterViewModel
import com.dorvoza.readawrite.business.articles.model.ArticleChapter

/**
 * The chapter a reader screen works on: the guid it was opened with, the chapter once its info has
 * loaded, and the screen's [ChapterViewModel] that holds the chat-novel messages.
 */
class ChapterDataSource(
    val viewModel: ChapterViewModel,
    var chapterGuid: String?
) {
    /** The loaded chapter; null until its info arrives. */
    var articleChapter: ArticleChapter? = null
        set(value) {
            field = value
            if (value?.chapterGuid != null) chapterGuid = value.chapterGuid
        }

    /** The loaded chapter's title, null before it loads. */
    val title: String?
        get() = articleChapter?.chapterTitle

    fun getChapter(): ArticleChapter? = articleChapter
}
