package com.dorvoza.readawrite.dataaccess.webservice.mebapi

/**
 * The sort of a book list: by what and which way; the defaults are newest first.
 */
class Sort(
    val sort_by: String = "date",
    val sort_type: String = "desc"
)
