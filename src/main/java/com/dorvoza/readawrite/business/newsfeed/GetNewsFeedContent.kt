package com.dorvoza.readawrite.business.newsfeed

import access.Result
import app.access.ResultFactory
import app.access.ServiceLocator
import datasource.NewsFeedConstants
import datasource.NewsFeedDataSource
import datetime.DateTimeUtil
import network.ApiClient
import app.event.DateFormatter
import util.isMaxVersionSupported
import util.isSupportVersion
import util.orDefault
import util.orZero
import util.versionOrDefault
import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.NewsFeedDataModel
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Loads news feed content from the server when its check ID is newer than the caller's cache key,
 * and from the on-disk cache otherwise.
 */
class GetNewsFeedContent {
    private val newsFeedApi = ApiClient.instance().newsFeedApi()
    private val dataSource = NewsFeedDataSource(newsFeedApi)

    /**
     * Shared by every instance. It starts from the configured end check ID, or -1 when that ID is
     * not numeric.
     */
    companion object {
        /**
         * Check ID of the newest news feed content that is cached.
         * Used to determine whether the fetched content should be saved to the cache again.
         */
        private var newestCachedCheckId: Long = NewsFeedConstants.instance().endCheckId().toLongOrNull().orDefault(-1)
    }

    /**
     * Check for news feed that available to be displayed on this device.
     * Current time has to be between the begin and end date, and app version has to be support the news.
     */
    private fun filterAvailable(content: List<NewsFeedDataModel>, currentTime: Date = DateTimeUtil.now()): List<NewsFeedDataModel> {
        val availableList = ArrayList<NewsFeedDataModel>()
        content.forEach { newsFeed ->
            val requirementList = newsFeed.requirement_list
            // Items with no requirement list are never shown.
            if (!requirementList.isNullOrEmpty()) {
                for (req in requirementList) {
                    // Only requirements for this platform and app ID count.
                    if (req.app_platform == "AND" && req.app_id == "WBT") {
                        if (req.min_app_ver.orEmpty().isSupportVersion()) {
                            // A missing begin date becomes zero, so it never blocks display.
                            val beginDate = newsFeed.date_begin?.time.orZero()
                            // The whole end day is included: an end at 00:00 on the 10th allows
                            // display until 00:00 on the 11th. A missing end date becomes zero,
                            // which excludes the item.
                            val endDate = newsFeed.date_end?.let { it.time + DateFormatter.DAY_IN_MILLIS }.orZero()
                            val now = currentTime.time

                            if (beginDate <= now && now <= endDate && req.max_app_ver.versionOrDefault().isMaxVersionSupported()) {
                                availableList.add(newsFeed)
                                // Stop at the first matching requirement so each item is added
                                // only once.
                                break
                            }
                        }
                    }
                }
            }
        }

        return availableList
    }

    /**
     * Any check ID other than the end check ID, when there is no usable content, reports
     * Unavailable.
     */
    private fun statusFor(checkId: String): NewsFeedResult {
        return when (checkId) {
            NewsFeedConstants.instance().endCheckId() -> {
                NewsFeedResult.UpToDate
            }
            else -> {
                NewsFeedResult.Unavailable
            }
        }
    }

    /**
     * Fetch news feed content from the server, or from the cache when the server has nothing newer.
     * @return a list of available News Feed content
     */
    suspend fun execute(cacheKey: String, forceUpdate: Boolean = false, ignoreCache: Boolean = false):
        Result<NewsFeedResult, NewsFeedContent> {
        val newsFeedCache = ServiceLocator.newsFeedCache()

        // First check if the cached result is in the same state as the server.
        return dataSource.check().let { check ->
            if (check == NewsFeedConstants.instance().endCheckId()) {
                // The server reports the end check ID, so nothing is fetched.
                return ResultFactory.failure(NewsFeedResult.UpToDate)
            } else {

                // Parse the latest check result to a number, to compare with the old check result
                val checkId = check.toLongOrNull() ?: -1L

                // Parse the old check result to a number, to compare with the latest check result
                val oldCheckId = cacheKey.toLongOrNull() ?: -1L

                // Non-numeric IDs count as -1. Equal IDs take the cache path.
                if (checkId > oldCheckId) {
                    dataSource.fetch(check).let { result ->

                        val content = result.value ?: return ResultFactory.failure(NewsFeedResult.UpToDate)
                        // Filter first so only displayable IDs are saved with the check ID.
                        val availableList = filterAvailable(content)

                        // Save check ID once the list is certainly available.
                        newsFeedCache.saveCachedIds(check, availableList.map { it.id })

                        val result = ResultFactory.success<NewsFeedResult, NewsFeedContent>(
                            value = NewsFeedContent(fromCache = ignoreCache, content = availableList)
                        )

                        val checkRemote = check.toLongOrNull().orDefault(-1)

                        // Save the fetched content in the background only when it is newer than the cached one.
                        if (newestCachedCheckId < checkRemote) {
                            GlobalScope.launch(Dispatchers.Default) {
                                SaveCacheNewsFeedContent().execute(content)
                                // SaveCacheNewsFeedContent.execute only launches the write, so
                                // this is set before the file is written.
                                newestCachedCheckId = checkRemote
                            }
                        }

                        return result
                    }
                } else {
                    // Check if we have cached version or not.
                    GetCachedNewsFeedContent().execute().let { cached ->
                        if (!cached.isFailure) {
                            // News feed cache is available.
                            return cached.value?.let { filterAvailable(it) }?.let { content ->
                                ResultFactory.success<NewsFeedResult, NewsFeedContent>(
                                    value = NewsFeedContent(fromCache = ignoreCache, content = content)
                                ).also {
                                    // Save the IDs of the available cached content.
                                    newsFeedCache.saveCachedIds(check, content.map { it.id })
                                }
                            } ?: ResultFactory.failure(
                                error = statusFor(check)
                            )
                        } else {
                            // News feed cache is corrupted or non-existent.
                            when (cached.error!!) {
                                GetCachedNewsFeedContent.CacheError.Corrupted -> {
                                    // Clear cache if the structure is invalid, then re-try fetching.
                                    newsFeedCache.clearCache()

                                    // The retry passes ignoreCache = true, so a second Corrupted
                                    // result stops here instead of recursing again.
                                    return if (ignoreCache) {
                                        // Do nothing as we already re-try once.
                                        ResultFactory.failure(NewsFeedResult.UpToDate)
                                    } else {
                                        execute(NewsFeedConstants.instance().endCheckId(), forceUpdate, true)
                                    }
                                }
                                GetCachedNewsFeedContent.CacheError.Missing -> {
                                    // No cached news feed, report the status for the check ID.
                                    return ResultFactory.failure(statusFor(check))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * News feed content returned on success.
     */
    class NewsFeedContent(val fromCache: Boolean, val content: List<NewsFeedDataModel>)

    /**
     * Reasons returned when execute fails.
     */
    sealed class NewsFeedResult {
        object UpToDate : NewsFeedResult()
        object Fetched : NewsFeedResult()
        object Unchanged : NewsFeedResult()
        object Unavailable : NewsFeedResult()
    }
}
