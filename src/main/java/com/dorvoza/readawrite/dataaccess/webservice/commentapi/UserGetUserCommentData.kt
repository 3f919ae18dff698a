package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * One page of the user's comments, the key of the next page and the number in all.
 */
class UserGetUserCommentData(
    val count: Int? = null,
    val comment_list: List<UserGetUserCommentCommentData>? = null,
    val load_more_key: UserGetUserCommentLoadMoreKeyData? = null
)
