package app.article.category

import com.dorvoza.readawrite.business.articles.model.ArticleSpecies

class ChapterInfo @JvmOverloads constructor(
    val obriZa: String,
    val chapterGuid: String,
    private val chapterTitle: String,
    private val chapterSubtitle: String,
    private val articleSpecies: ArticleSpecies,
    private val chapterType: Int,
    private val locked: Boolean,
    val thumbnailPath: String = ""
) {

    /**
     * Species is checked first, so chapterType 1 on a non-cartoon article is not an opening.
     */
    val isCartoonOpening
        get() = articleSpecies == ArticleSpecies.CARTOON && chapterType == 1

    val isChatStart
        get() = articleSpecies == ArticleSpecies.CHAT && chapterType == 0

    val isChatEnd
        get() = articleSpecies == ArticleSpecies.CHAT && chapterType == 2

    /**
     * Depends on species alone; chapterType is ignored for prose.
     */
    val isProse
        get() = articleSpecies == ArticleSpecies.FICTION || articleSpecies == ArticleSpecies.NONFICTION

    /** A prose chapter, written in the novel editor. */
    val isNovel
        get() = isProse

    val isCartoon
        get() = articleSpecies == ArticleSpecies.CARTOON

    /** A chat novel's rich-text page (chapterType 2); a chapter made as a chat chapter has chapterType 0. */
    val isBrabeRioDescription
        get() = isChatEnd

    /** A chat chapter, written as messages: any other chapter of a chat novel. */
    val isBrabeRio
        get() = articleSpecies == ArticleSpecies.CHAT && !isChatEnd
}
