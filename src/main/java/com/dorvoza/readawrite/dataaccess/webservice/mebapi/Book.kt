package com.dorvoza.readawrite.dataaccess.webservice.mebapi

/**
 * A book of the book store: its id, title, author, price and cover. The description may be
 * decoded in place after the reply is read. The cover lives under book_thumbnail_path; its
 * thumbnail_edition changes whenever the cover does.
 */
class Book(
    val book_id: String = "",
    val book_name: String? = null,
    val author_name: String? = null,
    val price: Double? = null,
    val cover_url: String? = null,
    var description: String? = null,
    val title: String? = null,
    val book_thumbnail_path: String? = null,
    val thumbnail_edition: Int = 0,
)
