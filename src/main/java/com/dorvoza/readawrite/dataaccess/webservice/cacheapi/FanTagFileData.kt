package com.dorvoza.readawrite.dataaccess.webservice.cacheapi

/**
 * A fan tag of the cached fan tag file, with its articles.
 */
class FanTagFileData(
    val tag_id: Int? = null,
    val tag_name: String? = null,
    val article_list: List<FanTagArticleData>? = null
)
