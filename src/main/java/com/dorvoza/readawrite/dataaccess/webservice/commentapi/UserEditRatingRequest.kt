package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Changes the user's rating of an article.
 */
class UserEditRatingRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val rating_id: Int? = null
) : BaseRequest()
