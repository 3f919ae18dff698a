package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * The comment's likes after the vote.
 */
class UserVoteCommentData(
    val comment_key: String? = null,
    val vote_count: Int? = null
)
