package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the articles of a category and sub-category, one page at a time.
 */
class GetArticleListRequest(
    val token: String? = null,
    val category_id: String? = null,
    val sub_category_id: String? = null,
    val result_per_page: Int? = null,
    val page_no: Int? = null
) : BaseRequest()
