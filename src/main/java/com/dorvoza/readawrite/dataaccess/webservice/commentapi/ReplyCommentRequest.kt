package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for one page of the replies to a comment.
 */
class ReplyCommentRequest(
    val token: String? = null,
    val comment_key: String? = null,
    val limit: Int? = null,
    val last_reply_id: String? = null
) : BaseRequest()
