package com.dorvoza.readawrite.dataaccess.webservice.cacheapi

/**
 * Reply of Cache.userGetTopWeekCache: one page of the week's top articles.
 */
class GetTopWeekCacheData(
    val total_count: Int? = null,
    val article_list: List<com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData>? = null
)
