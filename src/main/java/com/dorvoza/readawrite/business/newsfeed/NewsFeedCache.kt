package com.dorvoza.readawrite.business.newsfeed

import access.Result
import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.NewsFeedDataModel

/**
 * Store used by GetNewsFeedContent. saveCachedIds receives a check ID with only the IDs that
 * passed availability filtering. clearCache runs when the cached file is corrupted.
 */
interface NewsFeedCache {
    /**
     * Fetch news feed content.
     *
     * @return a [GetNewsFeedContent.NewsFeedResult] on failure, or a list of [NewsFeedDataModel].
     */
    suspend fun fetchNewsFeedContent(refresh: Boolean, useCache: Boolean):
        Result<GetNewsFeedContent.NewsFeedResult, List<NewsFeedDataModel>>

    /**
     * Save IDs of the available [NewsFeedDataModel] for a check ID.
     *
     * @param checkId The check ID
     * @param newsFeedIDs List of the valid [NewsFeedDataModel] IDs
     */
    fun saveCachedIds(checkId: String, newsFeedIDs: List<Int>)

    /**
     * Clear news feed cache
     */
    fun clearCache()

    /**
     * Get the newest content
     */
    suspend fun getNewestNewsFeedContent(refresh: Boolean = false, useCache: Boolean = false):
        List<NewsFeedDataModel>
}
