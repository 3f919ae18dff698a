package com.dorvoza.readawrite.dataaccess.webservice.authorapi

/**
 * Reply of Author.publisherCreateAuthor: the new pen name.
 */
class PublisherCreateAuthorData(
    val author_guid: String? = null,
    val author_name: String? = null
)
