package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the users the writer blocked from commenting.
 */
class PublisherGetUserCommentBlockListRequest(
    val token: String? = null
) : BaseRequest()
