package com.dorvoza.readawrite.ui.reader.detail.viewmodel

/**
 * Which of an article's people a row or a tap is about: the writer or the publisher.
 */
enum class AuthorInfoType {
    AUTHOR,
    PUBLISHER
}
