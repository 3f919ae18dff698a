package com.dorvoza.readawrite.dataaccess.webservice

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for at most limit articles related to an article.
 */
class UserGetRelateArticleRequest(
    val article_guid: String,
    val limit: Int
) : BaseRequest()
