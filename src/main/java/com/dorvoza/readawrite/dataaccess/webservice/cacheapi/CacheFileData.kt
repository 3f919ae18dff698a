package com.dorvoza.readawrite.dataaccess.webservice.cacheapi

/**
 * An article of a cached list file.
 */
class CacheFileData(
    val article_guid: String? = null,
    val article_name: String? = null,
    val author_name: String? = null,
    val category_name: String? = null,
    val thumbnail_path: String? = null,
    val unpromoted_cover_image: Int? = null,
    val article_species: String? = null,
    val view_count: Int? = null,
    val chapter_count: Int? = null,
    val rating_count: Int? = null,
    val is_end: Int? = null
)
