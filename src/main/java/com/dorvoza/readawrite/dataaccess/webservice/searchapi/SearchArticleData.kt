package com.dorvoza.readawrite.dataaccess.webservice.searchapi

/**
 * Reply of Search.userSearchArticle: one page of articles.
 */
class SearchArticleData(
    val total_count: Int? = null,
    val article_list: List<com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData>? = null
)
