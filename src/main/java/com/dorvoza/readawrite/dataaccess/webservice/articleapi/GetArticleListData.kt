package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * Reply of the article lists: one page and the total count.
 */
class GetArticleListData(
    val articleList: List<com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData> = emptyList(),
    val totalCount: Int = 0
)
