package com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio

/**
 * The article created.
 */
class PublisherCreateArticleData(
    val article_guid: String? = null
)
