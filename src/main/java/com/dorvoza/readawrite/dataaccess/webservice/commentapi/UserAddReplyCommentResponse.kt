package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * The reply posted.
 */
class UserAddReplyCommentResponse(
    val reply: CommentsData? = null
)
