package com.dorvoza.readawrite.business.myhistory

import app.myhistory.MyHistoryListener
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import history.ReadingHistoryEntry
import kotlinx.coroutines.Job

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
     * Gives the sending job, or null when nothing is sent.
     */
    fun saveHistory(force: Boolean): Job?

    /** The latest reading of the article [obriZa] kept on the device, or null. */
    fun getLastRead(obriZa: String): ReadingHistoryEntry?

    /**
     * Loads the newest readings, one row per article (only those read after [latestTime] when it
     * is set), and hands them to [listener], within its recent-view policy.
     */
    fun loadHistory(listener: MyHistoryListener, latestTime: Long?)

    /**
     * Told the guids of the articles each removal took out on the server; the history screen
     * sets it (see app.myhistory.setCallback).
     */
    var removalListener: ((List<String>) -> Unit)?

    /**
     * Removes the articles [guids] from the history, here and on the server; [onRemoved] runs once
     * the server has removed them.
     */
    fun removeArticles(guids: List<String>, onRemoved: () -> Unit)

    /**
     * Records a reading of the article [obriZa] (at [chapterGuid] and [position] when known) as its
     * newest one; it goes to the server with the next [saveHistory], or at once with [sendNow].
     */
    fun add(obriZa: String, chapterGuid: String?, position: Int, sendNow: Boolean, species: ArticleSpecies?)
}
