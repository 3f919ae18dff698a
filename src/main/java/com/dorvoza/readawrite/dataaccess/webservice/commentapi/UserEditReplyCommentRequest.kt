package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Changes the text of the user's reply.
 */
class UserEditReplyCommentRequest(
    val token: String? = null,
    val reply_key: String? = null,
    val reply_message: String? = null
) : BaseRequest()
