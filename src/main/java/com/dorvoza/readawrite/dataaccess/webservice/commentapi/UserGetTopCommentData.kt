package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * The picked comments of an article.
 */
class UserGetTopCommentData(
    val comment_list: List<CommentsData>? = null
)
