package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks which comments of a page the user liked.
 */
class UserVoteListRequest(
    val token: String? = null,
    val comment_key_list: List<String>? = null
) : BaseRequest()
