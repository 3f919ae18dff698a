package com.dorvoza.readawrite.dataaccess.webservice.myapi

/**
 * Reply of My.userSearchReadingHistory.
 */
class UserSearchReadingHistoryData(
    val total_count: Int? = null,
    val history_list: List<ReadingHistoryData>? = null
)
