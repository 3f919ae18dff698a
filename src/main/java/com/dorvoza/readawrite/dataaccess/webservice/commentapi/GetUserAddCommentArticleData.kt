package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * The comment posted.
 */
class GetUserAddCommentArticleData(
    val comment: CommentsData? = null
)
