package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Blocks the anonymous writer of a comment.
 */
class PublisherBlockAnonCommentRequest(
    val token: String? = null,
    val comment_key: String? = null
) : BaseRequest()
