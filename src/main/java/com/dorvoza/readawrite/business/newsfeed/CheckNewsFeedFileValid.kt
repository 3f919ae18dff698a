package com.dorvoza.readawrite.business.newsfeed

import com.dorvoza.android.lib.gsonx.GsonHelper
import com.dorvoza.readawrite.dataaccess.webservice.newsfeedapi.NewsFeedDataModel

/**
 * Checks that text is news feed content GetCachedNewsFeedContent can read back: a JSON list of
 * items.
 */
class CheckNewsFeedFileValid {

    fun execute(json: String): Boolean {
        return try {
            val content: List<NewsFeedDataModel>? = GsonHelper.fromJson(json, GetCachedNewsFeedContent.LIST_TYPE)
            content != null
        } catch (e: Exception) {
            false
        }
    }
}
