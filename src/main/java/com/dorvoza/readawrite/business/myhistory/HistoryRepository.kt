package com.dorvoza.readawrite.business.myhistory

import app.history.ReadingHistory

/**
 * The reading history loaded so far, page by page: the cached entries, whether a page is loading
 * and whether the last page has come.
 */
class HistoryRepository {
    private val items = mutableListOf<ReadingHistory>()
    private var loading = false
    private var complete = false

    val cachedItems: List<ReadingHistory>
        get() = items.toList()

    fun getItems(): List<ReadingHistory> = cachedItems

    fun isLoading(): Boolean = loading

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }

    /** True once the last page has been added. */
    fun isComplete(): Boolean = complete

    fun hasMore(): Boolean = !complete

    fun hasNoItems(): Boolean = items.isEmpty()

    /** Adds a loaded page; [isLast] marks the history as complete. */
    fun addPage(page: List<ReadingHistory>, isLast: Boolean) {
        items.addAll(page)
        complete = isLast
        loading = false
    }

    /** Forgets every entry, so paging starts over. */
    fun reset() {
        items.clear()
        loading = false
        complete = false
    }

    /** Keeps the entries but lets the next load fetch again from the start. */
    fun prepareReload() {
        loading = false
        complete = false
    }

    fun refresh() = prepareReload()

    fun clear() = reset()

    /** Drops the entries of one article. */
    fun removeFromCache(articleId: String) {
        items.removeAll { it.articleId == articleId }
    }
}
