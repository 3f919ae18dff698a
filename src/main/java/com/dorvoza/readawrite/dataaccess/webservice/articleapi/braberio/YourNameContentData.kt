package com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio

/**
 * A name in the story the reader may replace with their own.
 */
class YourNameContentData(
    val key: String? = null,
    val default_name: String? = null
)
