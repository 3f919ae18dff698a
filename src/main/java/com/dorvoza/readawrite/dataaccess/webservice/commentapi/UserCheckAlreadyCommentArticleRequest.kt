package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks whether the user already reviewed an article.
 */
class UserCheckAlreadyCommentArticleRequest(
    val token: String? = null,
    val article_guid: String? = null
) : BaseRequest()
