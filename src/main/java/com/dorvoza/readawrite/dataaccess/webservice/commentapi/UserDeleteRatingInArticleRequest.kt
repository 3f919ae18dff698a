package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Takes back the user's rating of an article.
 */
class UserDeleteRatingInArticleRequest(
    val token: String? = null,
    val article_guid: String? = null
) : BaseRequest()
