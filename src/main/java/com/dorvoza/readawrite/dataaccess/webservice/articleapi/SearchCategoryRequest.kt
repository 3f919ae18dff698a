package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the categories of a page (by number and by key), a sub-category and a content level, of one
 * article species (its web API name; null for every species).
 */
class SearchCategoryRequest(
    val article_species: String? = null,
    val page_type: Int? = null,
    val page_type_key: String? = null,
    val sub_category_id: Int? = null,
    val content_level: Int? = null
) : BaseRequest()
