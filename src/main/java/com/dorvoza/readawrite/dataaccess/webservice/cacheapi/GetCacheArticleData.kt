package com.dorvoza.readawrite.dataaccess.webservice.cacheapi

/**
 * Reply of Cache.userGetCacheArticle.
 */
class GetCacheArticleData(
    val total_count: Int? = null,
    val article_list: List<com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData>? = null
)
