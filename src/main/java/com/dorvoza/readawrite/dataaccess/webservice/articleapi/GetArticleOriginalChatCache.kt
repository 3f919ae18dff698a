package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * GetArticleOriginalChatCache: request and reply.
 */
class GetArticleOriginalChatCache {

    /**
     * Asks for the cached list of original chat novels.
     */
    class Request(
        val token: String? = null,
        val page_no: Int? = null,
        val result_per_page: Int? = null
    ) : BaseRequest()

    /**
     * The original chat novels.
     */
    class Data(
        val article_list: List<CategoryGroupOtherArticleData>? = null
    )

}
