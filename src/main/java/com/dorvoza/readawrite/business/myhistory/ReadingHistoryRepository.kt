package com.dorvoza.readawrite.business.myhistory

/**
 * The user's reading history: what was read and when, kept on the device and synced with the
 * server.
 */
interface ReadingHistoryRepository {
    /**
     * True when the history holds more entries than those loaded so far.
     */
    fun hasMore(): Boolean

    /**
     * Sends the entries read since the last save to the server; with [force], every entry.
     */
    fun saveHistory(force: Boolean)
}
