package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * Where the next page of comments starts.
 */
class LoadMoreKey(
    val last_comment_id: String? = null,
    val last_create_micro_time: String? = null
)
