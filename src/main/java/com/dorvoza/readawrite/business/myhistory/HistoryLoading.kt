package com.dorvoza.readawrite.business.myhistory

import app.access.ServiceLocator
import app.history.ReadingHistory
import app.myhistory.MyHistoryPresenter
import com.dorvoza.readawrite.dataaccess.webservice.await
import com.dorvoza.readawrite.dataaccess.webservice.myapi.UserSearchReadingHistoryRequest

/** Entries asked for per page of the reading history. */
private const val HISTORY_PAGE_SIZE = 20

/**
 * Sends the readings not yet saved to the server, then runs [then], so a search that orders by
 * reading sees them. With [force], every entry is sent.
 */
fun saveHistoryThen(repo: ReadingHistoryRepository, force: Boolean, then: () -> Unit) {
    repo.saveHistory(force)
    then()
}

/**
 * Loads the next page of the reading history straight from the server, skipping any cached copy,
 * adds it to [listener]'s repository and hands the whole list to it. Pending readings are saved
 * first so the page includes them. With no session, or when the page comes back empty, the
 * listener is told loading finished; a page already loading, or a history complete with entries,
 * starts nothing (an empty one is asked again, as the reader may have read since).
 */
suspend fun ReadingHistoryRepository.lastHistoryNoCache(listener: MyHistoryPresenter) {
    val cache = listener.getHistoryRepository()
    if (cache.isLoading() || (cache.isComplete() && !cache.hasNoItems())) return
    val token = ServiceLocator.getUserService().sessionToken
    if (token == null) {
        listener.onLoadFinished()
        return
    }
    saveHistory(false)?.join()
    cache.setLoading(true)
    val page = cache.nextPage(HISTORY_PAGE_SIZE)
    val result = await(
        ServiceLocator.getWebServiceManager().myApi.userSearchReadingHistory(
            UserSearchReadingHistoryRequest(token, page, HISTORY_PAGE_SIZE)
        )
    )
    if (result.isError) {
        cache.setLoading(false)
        listener.onLoadFinished()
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
    cache.addPage(entries, entries.size < HISTORY_PAGE_SIZE)
    if (cache.hasNoItems()) {
        listener.onLoadFinished()
    } else {
        listener.onReadingHistoriesLoaded(cache.cachedItems)
    }
}
