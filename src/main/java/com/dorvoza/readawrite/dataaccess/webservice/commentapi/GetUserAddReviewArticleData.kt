package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * The review posted.
 */
class GetUserAddReviewArticleData(
    val review: CommentsData? = null
)
