package com.dorvoza.readawrite.dataaccess.webservice.cacheapi

/**
 * An article of a fan tag list.
 */
class FanTagArticleData(
    val article_guid: String? = null,
    val article_name: String? = null,
    val author_name: String? = null,
    val thumbnail_path: String? = null,
    val unpromoted_cover_image: Int? = null,
    val view_count: Int? = null
)
