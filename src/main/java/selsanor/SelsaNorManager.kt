package selsanor

import app.access.ResultCallback
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.ui.myreading.selsanor.SortType

/**
 * The signed-in user's reading shelf: which articles are on it, and adding, removing and searching
 * them. Several names stand for the same call, as the callers use them.
 */
interface SelsaNorManager {

    /**
     * Loads one page of the shelf from the server, of one species and change-log filter, in the
     * given order.
     */
    fun search(
        species: ArticleSpecies,
        chapterChangeLogType: ChapterChangeLogType,
        page: Int,
        sortBy: SortType?,
        callback: SelsaNorCallback,
    )

    /** True when the article with this guid is on the shelf, from local data only. */
    fun isOnShelf(obriZa: String): Boolean

    fun removeArticles(articleList: List<Article>, callback: ResultCallback<String>)

    fun addArticle(article: Article, callback: ResultCallback<String>)

    /**
     * Drops the article from the local shelf without a request; true when it was there.
     */
    fun removeArticle(obriZa: String): Boolean

    fun isInShelf(obriZa: String): Boolean = isOnShelf(obriZa)

    fun addToShelf(article: Article, callback: ResultCallback<String>) = addArticle(article, callback)

    fun removeFromShelf(articleList: List<Article>, callback: ResultCallback<String>) =
        removeArticles(articleList, callback)

    /** The shelf screen's page load: the same as [search]. */
    fun loadShelf(
        species: ArticleSpecies,
        chapterChangeLogType: ChapterChangeLogType,
        page: Int,
        sortBy: SortType?,
        callback: SelsaNorCallback,
    ) = search(species, chapterChangeLogType, page, sortBy, callback)

    /** The shelf screen's delete: the same as [removeArticles]. */
    fun deleteArticles(articleList: List<Article>, callback: ResultCallback<String>) =
        removeArticles(articleList, callback)
}
