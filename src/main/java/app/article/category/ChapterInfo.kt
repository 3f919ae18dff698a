package app.article.category

import com.dorvoza.readawrite.business.articles.model.ArticleSpecies

class ChapterInfo(
    val obriZa: String,
    val chapterGuid: String,
    private val chapterTitle: String,
    private val chapterSubtitle: String,
    private val articleSpecies: ArticleSpecies,
    private val chapterType: Int,
    private val locked: Boolean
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
}
