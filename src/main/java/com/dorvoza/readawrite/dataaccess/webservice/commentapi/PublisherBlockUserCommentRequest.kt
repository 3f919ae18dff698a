package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Blocks a user from commenting on the writer's articles.
 */
class PublisherBlockUserCommentRequest(
    val token: String? = null,
    val user_id: String? = null
) : BaseRequest()
