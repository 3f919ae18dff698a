package peldero

import com.dorvoza.readawrite.business.articles.model.ArticleChapter

/** The chapters of an article, in reading order, and how many it has in all. */
data class ChapterList(val chapters: List<ArticleChapter>, val totalCount: Int)
