package com.dorvoza.readawrite.dataaccess.webservice.mebapi

/**
 * Reply of the book store's book detail page: the book, or none when the id is unknown.
 */
class BookDetail(val book: Book? = null)
