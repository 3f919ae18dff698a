package com.dorvoza.readawrite.dataaccess.webservice.cacheapi

/**
 * Reply of Cache.userGetFeaturesArticle.
 */
class GetFeaturesArticleData(
    val article_list: List<com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData>? = null
)
