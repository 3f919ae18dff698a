package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * Where the content file of the article is and the key that opens it.
 */
class PublisherGetArticleContentData(
    val article_guid: String? = null,
    val article_content_path: String? = null,
    val opt_key: String? = null
)
