/*
 * Holds a required token with an optional tag name and paging; @JvmOverloads lets Java callers
 * leave out trailing arguments.
 */
package com.dorvoza.readawrite.dataaccess.webservice.tagapi

class PublisherSearchTagRequest @JvmOverloads constructor(
        val token: String,
        val tag_name: String? = null,
        val result_per_page: Int? = null,
        val page_no: Int? = null)
