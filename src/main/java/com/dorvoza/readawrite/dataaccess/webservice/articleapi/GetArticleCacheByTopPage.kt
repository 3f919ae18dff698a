package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * GetArticleCacheByTopPage: request and reply.
 */
class GetArticleCacheByTopPage {

    /**
     * Asks for the cached lists of a top page.
     */
    class Request(
        val token: String? = null,
        val page_type: String? = null,
        val result_per_page: Int? = null
    ) : BaseRequest()

    /**
     * The lists of the top page.
     */
    class Data(
        val category_group_list: List<CategoryGroupArticleData>? = null
    )

}
