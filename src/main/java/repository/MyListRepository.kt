package repository

import app.access.ResultCallback
import com.dorvoza.readawrite.dataaccess.webservice.mylistapi.ArticleListDataRequest

/**
 * The signed-in user's reading lists, loaded a page at a time, and adding articles to one.
 */
interface MyListRepository {
    /** The callback that receives the pages loaded from now on. */
    fun setCallback(callback: MyListLoadCallback)

    /** Starts over from the first page of [userId]'s lists, answering [callback]. */
    fun loadFirstPage(callback: MyListLoadCallback, userId: String)

    fun loadNextPage(userId: String)

    /** The number of pages loaded so far; 0 before the first arrives, null when unknown. */
    fun getLoadState(): Int?

    fun addArticlesToList(listId: String, articles: List<ArticleListDataRequest>, callback: ResultCallback<Boolean>)
}
