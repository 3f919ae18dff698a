package tagresult

import com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData

/**
 * Receives one page of the articles found for a tag, or why the search failed.
 */
interface ArticleSearchListener {
    /** isMore is whether another page exists; isFetchMore whether this page was asked as a next page. */
    fun onArticlesFound(articles: List<ArticleData>, isMore: Boolean, isFetchMore: Boolean)

    fun onSearchFailed(code: Int, message: String)
}
