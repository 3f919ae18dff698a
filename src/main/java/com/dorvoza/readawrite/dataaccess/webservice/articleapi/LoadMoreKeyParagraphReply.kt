package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * Where the next page of paragraph replies starts.
 */
class LoadMoreKeyParagraphReply(
    val last_reply_id: String? = null,
    val last_create_micro_time: String? = null
)
