package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for one page of the reviews of an article.
 */
class SearchReviewArticleRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val page_no: Int? = null,
    val result_per_page: Int? = null
) : BaseRequest()
