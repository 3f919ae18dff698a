package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * The article's ratings and the user's own, if any.
 */
class UserGetRatingResponse(
    val rating_count: Int? = null,
    val rating_id: Int? = null
)
