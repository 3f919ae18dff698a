package com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio

/**
 * A name in the story the reader may replace with their own, as the article API sends and takes
 * it: the [name] and its [status] on the article.
 */
class YourNameContentData(
    val name: String? = null,
    val status: Int? = null
)
