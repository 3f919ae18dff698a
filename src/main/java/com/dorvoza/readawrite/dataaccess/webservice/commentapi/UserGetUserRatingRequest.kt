package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the user's own rating of an article.
 */
class UserGetUserRatingRequest(
    val token: String? = null,
    val article_guid: String? = null
) : BaseRequest()
