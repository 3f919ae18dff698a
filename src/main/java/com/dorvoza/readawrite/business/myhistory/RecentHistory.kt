package com.dorvoza.readawrite.business.myhistory

import app.access.ServiceLocator
import app.history.ReadingHistory
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.myapi.UserSearchReadingHistoryRequest

/** Entries asked for per page of a recent-views row. */
private const val RECENT_PAGE_SIZE = 12

/**
 * Loads the next page of the user's recent readings for a feed row: the page goes into
 * [callback]'s pagination and the whole list so far to onHistoryLoaded. Pending readings are saved
 * first, so the page includes them. Without a session, or when the request fails, the callback
 * gets onError; once the last page has come, onComplete. A page already loading or a history
 * already complete starts nothing.
 */
suspend fun fetchRecentHistory(repository: ReadingHistoryRepository, callback: ReadingHistoryCallback) {
    val cache = callback.getPagination()
    if (cache.isLoading() || cache.isComplete()) return
    val token = ServiceLocator.getUserService().sessionToken
    if (token == null) {
        callback.onError()
        return
    }
    repository.saveHistory(false)?.join()
    cache.setLoading(true)
    val page = cache.cachedItems.size / RECENT_PAGE_SIZE + 1
    val result = await(
        ServiceLocator.getWebServiceManager().myApi.userSearchReadingHistory(
            UserSearchReadingHistoryRequest(token, page, RECENT_PAGE_SIZE)
        )
    )
    if (result.isError) {
        cache.setLoading(false)
        callback.onError()
        return
    }
    val entries = result.data?.history_list.orEmpty().mapNotNull { data ->
        val articleId = data.article_guid ?: return@mapNotNull null
        ReadingHistory(
            articleId = articleId,
            chapterId = data.chapter_guid,
            title = data.article_name,
            chapterTitle = data.chapter_title,
            coverUrl = data.thumbnail_path,
            readTime = data.read_time?.time ?: 0L,
        )
    }
    cache.addPage(entries, entries.size < RECENT_PAGE_SIZE)
    callback.onHistoryLoaded(cache.cachedItems)
    if (cache.isComplete()) {
        callback.onComplete()
    }
}
