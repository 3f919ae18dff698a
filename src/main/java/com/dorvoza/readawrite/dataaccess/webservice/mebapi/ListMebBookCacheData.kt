package com.dorvoza.readawrite.dataaccess.webservice.mebapi

/**
 * Reply of the store book lists.
 */
class ListMebBookCacheData(
    val total_count: Int? = null,
    val book_list: List<Book>? = null
)
