package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * One page of replies to a comment and the number of replies in all.
 */
class GetReplyCommentArticleData(
    val count: Int? = null,
    val reply_list: List<CommentsData>? = null
)
