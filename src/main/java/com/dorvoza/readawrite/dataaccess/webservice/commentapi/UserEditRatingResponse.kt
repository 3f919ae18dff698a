package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * The article's ratings after the change.
 */
class UserEditRatingResponse(
    val rating_count: Int? = null,
    val rating_id: Int? = null
)
