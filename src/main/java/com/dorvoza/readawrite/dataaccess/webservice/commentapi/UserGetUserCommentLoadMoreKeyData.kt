package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * Where the next page of the user's comments starts.
 */
class UserGetUserCommentLoadMoreKeyData(
    val last_comment_id: String? = null,
    val last_create_micro_time: String? = null
)
