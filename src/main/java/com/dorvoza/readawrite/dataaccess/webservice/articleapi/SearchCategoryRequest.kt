package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the categories of a page (by number and by key), a sub-category and a content level, matching a keyword (null for every one).
 */
class SearchCategoryRequest(
    val keyword: String? = null,
    val page_type: Int? = null,
    val page_type_key: String? = null,
    val sub_category_id: Int? = null,
    val content_level: Int? = null
) : BaseRequest()
