package app.article.category

import app.article.content.ArticlePage
import com.dorvoza.readawrite.business.articles.model.Article

/**
 * Every event carries the article and its pages; onArticleClosed takes referChapter instead of a
 * tag.
 */
interface ArticleListCallback {
    fun onArticleOpened(article: Article, pages: List<ArticlePage>, tag: String?, isRead: Boolean)
    fun onArticleError(tag: String)
    fun onArticleUpdated(article: Article, pages: List<ArticlePage>, tag: String?, isRead: Boolean)
    fun onArticleShared(article: Article, pages: List<ArticlePage>, tag: String?, isRead: Boolean, format: String?)
    fun onArticleClosed(article: Article, pages: List<ArticlePage>, referChapter: String?, shouldNavigatorToMain: Boolean)
}
