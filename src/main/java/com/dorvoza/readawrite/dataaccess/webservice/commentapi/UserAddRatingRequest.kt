package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Rates an article (a love, or an emoji).
 */
class UserAddRatingRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val rating_id: Int? = null
) : BaseRequest()
