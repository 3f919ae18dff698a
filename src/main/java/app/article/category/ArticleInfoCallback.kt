package app.article.category

import com.dorvoza.readawrite.business.articles.model.Article

/** An article with its whole-article content, or the error text. */
interface ArticleInfoCallback {
    fun onLoaded(article: Article, content: String)
    fun onError(message: String)
}
