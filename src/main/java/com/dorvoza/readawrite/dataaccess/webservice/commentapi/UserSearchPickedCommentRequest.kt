package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the comments the writer picked for an article.
 */
class UserSearchPickedCommentRequest(
    val token: String? = null,
    val article_guid: String? = null
) : BaseRequest()
