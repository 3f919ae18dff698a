package com.dorvoza.readawrite.dataaccess.webservice.cacheapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the featured articles of a category.
 */
class GetFeaturesArticleRequest(
    val token: String? = null,
    val category_id: Int? = null
) : BaseRequest()
