package com.dorvoza.readawrite.dataaccess.webservice.mylistapi

/**
 * An article to add to a list, with the note shown next to it (null for none).
 */
class ArticleListDataRequest(
    val article_guid: String,
    val note: String?
)
