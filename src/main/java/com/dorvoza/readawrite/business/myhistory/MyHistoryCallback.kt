package com.dorvoza.readawrite.business.myhistory

import com.dorvoza.readawrite.business.articles.model.RecentReading

/**
 * Answer to a recent-reading lookup: where the user last was in an article, or the failure.
 */
interface MyHistoryCallback {
    fun onSuccess(recentReading: RecentReading)

    fun onFailure(code: Int, failureDescription: String, error: Throwable?)
}
