/*
 * Holds the token, name and social addresses needed to create an author.
 */
package com.dorvoza.readawrite.dataaccess.webservice.authorapi

class PublisherCreateAuthorRequest(
        val token: String,
        val author_name: String,
        val facebook_address: String,
        val twitter_address: String
)
