package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Changes the user's review.
 */
class UserEditReviewRequest(
    val token: String? = null,
    val review_key: String? = null,
    val review_message: String? = null,
    val rating: Int? = null
) : BaseRequest()
