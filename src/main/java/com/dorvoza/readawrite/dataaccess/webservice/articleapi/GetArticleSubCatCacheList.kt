package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * GetArticleSubCatCacheList: request and reply.
 */
class GetArticleSubCatCacheList {

    /**
     * Asks for the cached article list of a sub-category.
     */
    class Request(
        val token: String? = null,
        val category_id: Int? = null,
        val sub_category_id: Int? = null,
        val cache_type: String? = null,
        val page_no: Int? = null,
        val result_per_page: Int? = null
    ) : BaseRequest()

    /**
     * One page of the sub-category list.
     */
    class Data(
        val total_count: Int? = null,
        val article_list: List<com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData>? = null
    )

}
