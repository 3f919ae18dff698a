package com.dorvoza.readawrite.dataaccess.webservice.myapi

/**
 * Where the content file of an article is and the key that opens it.
 */
class DownloadArticleContentData(
    val article_guid: String? = null,
    val article_path: String? = null,
    val article_edition: Int? = null,
    val opt_key: String? = null
)
