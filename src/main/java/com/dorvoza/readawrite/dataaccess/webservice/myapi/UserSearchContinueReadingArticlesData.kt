package com.dorvoza.readawrite.dataaccess.webservice.myapi

/**
 * Reply of My.userSearchContinueReadingArticles.
 */
class UserSearchContinueReadingArticlesData(
    val article_list: List<com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData>? = null
)
