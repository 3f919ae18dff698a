package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * Reply of Article.publisherGetArticleList.
 */
class PublisherGetArticleListData(
    val count: Int? = null,
    val article_list: List<com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData>? = null
)
