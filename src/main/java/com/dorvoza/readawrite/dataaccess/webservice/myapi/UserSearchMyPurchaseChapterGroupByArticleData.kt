package com.dorvoza.readawrite.dataaccess.webservice.myapi

/**
 * Reply of My.userSearchMyPurchaseChapterGroupByArticle.
 */
class UserSearchMyPurchaseChapterGroupByArticleData(
    val total_count: Int? = null,
    val article_list: List<com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData>? = null
)
