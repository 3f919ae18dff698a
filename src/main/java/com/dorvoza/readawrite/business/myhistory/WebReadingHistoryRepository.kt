package com.dorvoza.readawrite.business.myhistory

import app.history.HistoryArticle
import app.myhistory.MyHistoryListener
import app.webservice.WebServiceManager
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.users.UserService
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.myapi.ReadingHistoryData
import com.dorvoza.readawrite.dataaccess.webservice.myapi.UserDeleteReadingHistoryRequest
import com.dorvoza.readawrite.dataaccess.webservice.myapi.UserSaveBatchReadingHistoryRequest
import com.dorvoza.readawrite.dataaccess.webservice.myapi.UserSearchReadingHistoryRequest
import history.ReadingHistoryEntry
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The reading history backed by the My web API (userSearchReadingHistory,
 * userSaveBatchReadingHistory, userDeleteReadingHistory). The readings last loaded are kept on the
 * device, newest first, so the last reading of an article can be looked up without a request;
 * readings not yet sent wait in a pending list that [saveHistory] sends.
 */
class WebReadingHistoryRepository(
    private val webServiceManager: WebServiceManager,
    private val userService: UserService,
) : ReadingHistoryRepository {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val lock = Any()

    /** The readings known on the device, keyed by article guid, newest reading each. */
    private val latest = LinkedHashMap<String, ReadingHistoryData>()

    /** The chapters any reading known on the device was at, each with its article's guid. */
    private val readChapters = HashMap<String, String?>()

    /** Readings kept on the device and not yet sent. */
    private val pending = mutableListOf<ReadingHistoryData>()

    /** Total entries the server reported on the last load; null before any load. */
    private var totalCount: Int? = null

    /** Entries that load brought. */
    private var loadedCount = 0

    override var removalListener: ((List<String>) -> Unit)? = null

    override fun hasMore(): Boolean {
        val total = totalCount ?: return false
        return synchronized(lock) { total > loadedCount }
    }

    override fun saveHistory(force: Boolean): Job? {
        val token = userService.sessionToken ?: return null
        val batch = synchronized(lock) {
            val list = if (force) (pending + latest.values).distinct() else pending.toList()
            pending.clear()
            list
        }
        if (batch.isEmpty()) return null
        return scope.launch {
            val result = await(
                webServiceManager.myApi.userSaveBatchReadingHistory(
                    UserSaveBatchReadingHistoryRequest(token, batch, userService.deviceId)
                )
            )
            if (result.isError) {
                // Kept for the next save.
                synchronized(lock) { pending.addAll(0, batch) }
            }
        }
    }

    override fun getLastRead(obriZa: String): ReadingHistoryEntry? {
        val data = synchronized(lock) { latest[obriZa] } ?: return null
        return ReadingHistoryEntry(data.article_guid, data.chapter_guid, data.position, data.read_time?.time)
    }

    /** True when a reading known on the device was at the chapter [chapterGuid]. */
    fun isRead(chapterGuid: String): Boolean = synchronized(lock) { readChapters.containsKey(chapterGuid) }

    override fun add(obriZa: String, chapterGuid: String?, position: Int, sendNow: Boolean, species: ArticleSpecies?) {
        // The web history keeps no species: the row carries the article, chapter and position.
        val row = ReadingHistoryData(article_guid = obriZa, chapter_guid = chapterGuid, position = position, read_time = Date())
        synchronized(lock) {
            latest.remove(obriZa)
            // Newest first, as a load leaves them.
            val rest = latest.toList()
            latest.clear()
            latest[obriZa] = row
            latest.putAll(rest)
            chapterGuid?.let { readChapters[it] = obriZa }
            pending.removeAll { it.article_guid == obriZa }
            pending.add(row)
        }
        if (sendNow) saveHistory(false)
    }

    override fun loadHistory(listener: MyHistoryListener, latestTime: Long?) {
        val policy = listener.getRecentViewPolicy()
        if (policy.isBlocked()) return
        val token = userService.sessionToken ?: return
        scope.launch {
            val result = await(
                webServiceManager.myApi.userSearchReadingHistory(
                    UserSearchReadingHistoryRequest(token, 1, policy.itemLimit)
                )
            )
            if (result.isError) return@launch
            val rows = result.data?.history_list.orEmpty()
            remember(rows, result.data?.total_count)
            val articles = rows
                .filter { latestTime == null || (it.read_time?.time ?: 0L) > latestTime }
                .filter { it.article_guid != null }
                .distinctBy { it.article_guid }
                .map {
                    HistoryArticle(
                        articleId = it.article_guid!!,
                        chapterId = it.chapter_guid,
                        title = it.article_name,
                        chapterTitle = it.chapter_title,
                        coverUrl = it.thumbnail_path,
                    )
                }
            listener.onArticlesLoaded(articles)
        }
    }

    override fun removeArticles(guids: List<String>, onRemoved: () -> Unit) {
        if (guids.isEmpty()) return
        synchronized(lock) {
            guids.forEach { latest.remove(it) }
            readChapters.values.removeAll { it != null && it in guids }
            pending.removeAll { it.article_guid in guids }
        }
        val token = userService.sessionToken ?: return
        scope.launch {
            val result = await(
                webServiceManager.myApi.userDeleteReadingHistory(UserDeleteReadingHistoryRequest(token, guids))
            )
            if (!result.isError) {
                removalListener?.invoke(guids)
                onRemoved()
            }
        }
    }

    /** Keeps the newest reading of each article in [rows] on the device. */
    private fun remember(rows: List<ReadingHistoryData>, total: Int?) {
        synchronized(lock) {
            for (row in rows) {
                row.chapter_guid?.let { readChapters[it] = row.article_guid }
                val guid = row.article_guid ?: continue
                val known = latest[guid]
                if (known == null || (known.read_time ?: Date(0)).before(row.read_time ?: Date(0))) {
                    latest[guid] = row
                }
            }
            totalCount = total
            loadedCount = rows.size
        }
    }
}
