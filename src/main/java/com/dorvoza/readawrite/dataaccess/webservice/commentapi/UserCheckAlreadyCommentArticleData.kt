package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * Whether the user already reviewed the article (1) or not (0), and the review.
 */
class UserCheckAlreadyCommentArticleData(
    val is_commented: Int? = null,
    val review: CommentsData? = null
)
