package com.dorvoza.readawrite.dataaccess.webservice.cacheapi

/**
 * The top articles of the week in one category.
 */
class TopWeekArticlesInCategoryCacheFileData(
    val category_id: Int? = null,
    val category_name: String? = null,
    val article_list: List<CacheFileData>? = null
)
