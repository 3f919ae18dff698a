package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * GetArticleFanTagCache: request and reply.
 */
class GetArticleFanTagCache {

    /**
     * Asks for the cached article list of a fan tag.
     */
    class Request(
        val token: String? = null,
        val tag_id: Int? = null,
        val page_no: Int? = null,
        val result_per_page: Int? = null
    ) : BaseRequest()

    /**
     * One page of the fan tag list.
     */
    class Data(
        val total_count: Int? = null,
        val article_list: List<com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData>? = null
    )

}
