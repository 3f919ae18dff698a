package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * GetTopFanTagCache: request and reply.
 */
class GetTopFanTagCache {

    /**
     * Asks for the top fan tags.
     */
    class Request(
        val token: String? = null,
        val category_group_id: Int? = null
    ) : BaseRequest()

    /**
     * The top fan tags by category group.
     */
    class Data(
        val top_list: List<com.dorvoza.readawrite.dataaccess.webservice.cacheapi.TopChartFanTagByCategoryGroup>? = null
    )

}
