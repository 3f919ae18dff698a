package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for one page of the comments the user wrote.
 */
class UserGetUserCommentRequest(
    val token: String? = null,
    val limit: Int? = null,
    val load_more_key: UserGetUserCommentLoadMoreKeyData? = null
) : BaseRequest()
