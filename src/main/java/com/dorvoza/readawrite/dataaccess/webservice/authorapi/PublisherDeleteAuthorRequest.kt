/*
 * Identifies the author to delete by guid, together with a token.
 */
package com.dorvoza.readawrite.dataaccess.webservice.authorapi

class PublisherDeleteAuthorRequest(
        val token: String,
        val author_guid: String
)
