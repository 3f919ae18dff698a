package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Changes the text of the user's comment.
 */
class UserEditCommentRequest(
    val token: String? = null,
    val comment_key: String? = null,
    val comment_message: String? = null
) : BaseRequest()
