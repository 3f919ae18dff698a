package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Asks for the shelf of one article kind, one page at a time, from the given sources, sorted as given.
 */
class SearchArticleInSelsaNorRequest(
    val token: String? = null,
    val article_species: String? = null,
    val page_no: Int? = null,
    val result_per_page: Int? = null,
    val source_list: List<Int>? = null,
    val sort_by: String? = null
) : BaseRequest()
