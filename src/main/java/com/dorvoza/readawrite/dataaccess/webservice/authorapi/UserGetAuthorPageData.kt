package com.dorvoza.readawrite.dataaccess.webservice.authorapi

import com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData

/**
 * Reply of Author.userGetAuthorPage: the publisher behind the page and one page of its articles.
 */
class UserGetAuthorPageData(
    val user_id_publisher: Int = 0,
    val author_name: String? = null,
    val total_count: Int? = null,
    val article_list: List<ArticleData>? = null
)
