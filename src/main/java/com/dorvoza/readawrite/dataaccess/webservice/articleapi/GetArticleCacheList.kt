package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * GetArticleCacheList: request and reply.
 */
class GetArticleCacheList {

    /**
     * Asks for a cached article list of a category.
     */
    class Request(
        val token: String? = null,
        val category_id: Int? = null,
        val cache_type: String? = null,
        val page_no: Int? = null,
        val result_per_page: Int? = null
    ) : BaseRequest()

    /**
     * One page of the category list.
     */
    class Data(
        val total_count: Int? = null,
        val article_list: List<com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData>? = null
    )

}
