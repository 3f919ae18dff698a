package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Deletes the user's reply.
 */
class UserDeleteReplyRequest(
    val token: String? = null,
    val reply_key: String? = null
) : BaseRequest()
