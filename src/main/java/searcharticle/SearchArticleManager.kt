package searcharticle

import app.access.ServiceLocator
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.common.Status
import com.dorvoza.readawrite.dataaccess.webservice.searchapi.SearchArticleRequest
import com.dorvoza.readawrite.ui.store.searchnew.SearchParams
import core.SearchErrorType

/**
 * Searches articles in the search service a page at a time.
 */
class SearchArticleManager {

    /**
     * The request of one page of the articles carrying every tag of [tagIds], narrowed by the
     * filters of [params].
     */
    fun tagRequest(tagIds: List<Int>, params: SearchParams, page: Int): SearchArticleRequest {
        val species = when {
            params.pageType == PageType.CARTOON -> ArticleSpecies.CARTOON.nameArticle
            params.species == ArticleSpecies.ALL -> null
            else -> params.species.nameArticle
        }
        val fanfic = when (params.pageType) {
            is PageType.FANFIC -> true
            PageType.ORIGINAL -> false
            else -> null
        }
        return SearchArticleRequest(
            null, null, null, null, null, null,
            species, null, null,
            params.categoryId.takeIf { it >= 0 }?.toString(),
            fanfic, params.completedOnly,
            params.sortBy.key, null, null,
            PAGE_SIZE, page,
            false, null, null, false
        ).apply { setTag_id_list(tagIds) }
    }

    companion object {
        /** Articles asked for per page. */
        const val PAGE_SIZE = 20
    }
}

/**
 * What a search answered: on success, successValue; on failure, errorValue holds why and the
 * stamp of the request that failed.
 */
class SearchResponse<T>(val successValue: T?, val errorValue: Pair<SearchErrorType, Long>?) {
    val isFailure: Boolean
        get() = errorValue != null
}

/**
 * One page of the articles carrying every tag of [tagIds] and none of [excludeTagIds]: the
 * articles, and whether more pages follow. [timeStamp] marks the request, so a caller can tell
 * an answer to an older request.
 */
suspend fun SearchArticleManager.searchArticleByTag(
    tagIds: List<Int>,
    excludeTagIds: List<Int>,
    params: SearchParams,
    timeStamp: Long,
    page: Int
): SearchResponse<Pair<List<Article>, Boolean>> {
    val api = ServiceLocator.getWebServiceManager().getSearchApi()
    val result = await(api.searchArticlesBySearchService(tagRequest(tagIds, params, page)))
    if (result.isError) {
        val status: Status? = result.error
        val code = status?.code ?: Status.CONNECTION_FAILURE_STATUS_CODE
        val error = when (code) {
            Status.CONNECTION_FAILURE_STATUS_CODE, Status.HTTP_FAILURE_STATUS_CODE -> SearchErrorType.NetworkError()
            else -> SearchErrorType.ServerError(code, status?.description ?: "")
        }
        return SearchResponse(null, error to timeStamp)
    }
    val data = result.data
    val articles = data?.article_list.orEmpty()
        .map { Article(it) }
        .filter { article -> article.tag_list.orEmpty().none { it.getTag_id() in excludeTagIds } }
    val total = data?.total_count ?: 0
    return SearchResponse(articles to (total > page * SearchArticleManager.PAGE_SIZE), null)
}
