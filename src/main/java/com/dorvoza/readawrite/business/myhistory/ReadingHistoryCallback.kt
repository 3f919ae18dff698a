package com.dorvoza.readawrite.business.myhistory

import app.history.ReadingHistory

/**
 * Receives the pages of a recent-reading row as [fetchRecentHistory] loads them into the
 * pagination it hands out.
 */
interface ReadingHistoryCallback {
    /** The whole list loaded so far, newest page included. */
    fun onHistoryLoaded(histories: List<ReadingHistory>)

    /** The pages this row has loaded. */
    fun getPagination(): HistoryRepository

    /** No session, or the request failed. */
    fun onError()

    /** The last page has come. */
    fun onComplete()
}
