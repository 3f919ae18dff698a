package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Likes (vote 1) or unlikes (vote 0) a comment.
 */
class UserVoteCommentRequest(
    val token: String? = null,
    val comment_key: String? = null,
    val vote: Int? = null
) : BaseRequest()
