/*
 * Reports an action done on an article, or an error message.
 */
package app.article.category

import com.dorvoza.readawrite.business.articles.model.Article

interface ArticleActionCallback {
    fun onArticleAction(article: Article, action: String)
    fun onActionError(message: String)
}
