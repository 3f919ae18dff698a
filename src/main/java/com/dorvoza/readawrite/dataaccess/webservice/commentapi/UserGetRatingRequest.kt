package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the ratings of an article.
 */
class UserGetRatingRequest(
    val token: String? = null,
    val article_guid: String? = null
) : BaseRequest()
