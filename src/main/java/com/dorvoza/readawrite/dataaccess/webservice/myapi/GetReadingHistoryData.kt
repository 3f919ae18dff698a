package com.dorvoza.readawrite.dataaccess.webservice.myapi

/**
 * Reply of My.userGetReadingHistory: the chapters read, newest first.
 */
class GetReadingHistoryData(
    val history_list: List<ReadingHistoryData>? = null
)
