package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Lets a blocked user comment again.
 */
class PublisherUnblockUserCommentRequest(
    val token: String? = null,
    val user_id: String? = null
) : BaseRequest()
