/*
 * Holds an author search result, where both the count and the author list may be null.
 */
package com.dorvoza.readawrite.dataaccess.webservice.authorapi

class PublisherSearchAuthorData(
        val count: Int? = null,
        val author_list: List<AuthorListData>?
)
