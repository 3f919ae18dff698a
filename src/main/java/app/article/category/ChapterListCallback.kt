/*
 * Receives a loaded chapter list with an id, or a failure's code, message and cause.
 */
package app.article.category

import com.dorvoza.readawrite.business.articles.model.ArticleChapter

interface ChapterListCallback {
    fun onChaptersLoaded(chapters: List<ArticleChapter>?, id: Int?)
    fun onFailure(code: Int, message: String?, throwable: Throwable?)
}
