package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Picks (or unpicks) a comment to show first.
 */
class PublisherPickCommentRequest(
    val token: String? = null,
    val comment_key: String? = null
) : BaseRequest()
