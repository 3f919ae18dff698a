package com.dorvoza.readawrite.ui

/**
 * What a paged comment list asks of its controller: the next page, a pull-to-refresh, or a full
 * reload (e.g. after tapping retry).
 */
interface CommentListListener {
    fun loadMore()

    fun refreshComments()

    fun reload()
}
