package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Posts a review of an article.
 */
class UserAddReviewArticleRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val review_message: String? = null,
    val rating: Int? = null
) : BaseRequest()
