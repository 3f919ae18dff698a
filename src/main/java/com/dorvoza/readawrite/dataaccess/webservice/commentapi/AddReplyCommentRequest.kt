package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Posts a reply to a comment.
 */
class AddReplyCommentRequest(
    val token: String? = null,
    val comment_key: String? = null,
    val reply_message: String? = null,
    val sticker_id: Int? = null,
    val is_anonymous: Int? = null,
    val device_id: String? = null
) : BaseRequest()
