/*
 * Only the token is required; @JvmOverloads gives Java callers constructors that omit the trailing
 * null defaults.
 */
package com.dorvoza.readawrite.dataaccess.webservice.authorapi

class PublisherSearchAuthorRequest @JvmOverloads constructor(
        val token: String,
        val author_name: String? = null,
        val result_per_page: Int? = null,
        val page_no: Int? = null
)
