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
    private var reloading = false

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

    /**
     * Adds a loaded page, or after [prepareReload] puts it in place of the entries; [isLast] marks
     * the history as complete.
     */
    fun addPage(page: List<ReadingHistory>, isLast: Boolean) {
        if (reloading) items.clear()
        reloading = false
        items.addAll(page)
        complete = isLast
        loading = false
    }

    /** Forgets every entry, so paging starts over. */
    fun reset() {
        items.clear()
        loading = false
        complete = false
        reloading = false
    }

    /**
     * Keeps the entries on show but lets the next load fetch again from the start; the first page
     * then replaces them.
     */
    fun prepareReload() {
        loading = false
        complete = false
        reloading = true
    }

    /** The page the next load asks for, counted from 1, with [pageSize] entries a page. */
    fun nextPage(pageSize: Int): Int = if (reloading) 1 else items.size / pageSize + 1

    fun refresh() = prepareReload()

    fun clear() = reset()

    /** Drops the entries of one article. */
    fun removeFromCache(articleId: String) {
        items.removeAll { it.articleId == articleId }
    }
}
