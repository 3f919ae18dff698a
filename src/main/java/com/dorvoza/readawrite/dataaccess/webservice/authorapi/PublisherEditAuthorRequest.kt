/*
 * Names an author by guid, with the token and its new name and links.
 */
package com.dorvoza.readawrite.dataaccess.webservice.authorapi

class PublisherEditAuthorRequest(
        val token: String,
        val author_guid: String,
        val author_name: String,
        val facebook_address: String,
        val twitter_address: String
)
