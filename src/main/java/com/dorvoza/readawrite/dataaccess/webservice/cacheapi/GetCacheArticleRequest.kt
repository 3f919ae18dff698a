package com.dorvoza.readawrite.dataaccess.webservice.cacheapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for a cached article list by its name.
 */
class GetCacheArticleRequest(
    val token: String? = null,
    val page_cache: String? = null,
    val page_no: Int? = null,
    val result_per_page: Int? = null
) : BaseRequest()
