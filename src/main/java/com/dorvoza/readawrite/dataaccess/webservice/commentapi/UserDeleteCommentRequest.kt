package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Deletes the user's comment.
 */
class UserDeleteCommentRequest(
    val token: String? = null,
    val comment_key: String? = null
) : BaseRequest()
