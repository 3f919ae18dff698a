package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * GetArticleTranslateCache: request and reply.
 */
class GetArticleTranslateCache {

    /**
     * Asks for the cached list of translated works.
     */
    class Request(
        val token: String? = null,
        val page_no: Int? = null,
        val result_per_page: Int? = null
    ) : BaseRequest()

    /**
     * The translated works.
     */
    class Data(
        val article_list: List<CategoryGroupOtherArticleData>? = null
    )

}
