package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * One page of reviews and the number in all.
 */
class SearchReviewArticleData(
    val count: Int? = null,
    val review_list: List<CommentsData>? = null
)
