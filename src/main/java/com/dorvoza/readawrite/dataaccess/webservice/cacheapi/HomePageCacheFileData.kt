package com.dorvoza.readawrite.dataaccess.webservice.cacheapi

/**
 * A section of the cached home page file.
 */
class HomePageCacheFileData(
    val section_key: String? = null,
    val section_title: String? = null,
    val article_list: List<CacheFileData>? = null
)
