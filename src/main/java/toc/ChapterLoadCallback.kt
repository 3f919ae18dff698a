package toc

import com.dorvoza.readawrite.business.articles.model.ArticleChapter

/** Hears the chapter picked in the table of contents, to open it. */
interface ChapterLoadCallback {
    fun loadChapter(chapter: ArticleChapter)
}
