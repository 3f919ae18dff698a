package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * Where the next page of paragraph comments starts.
 */
class LoadMoreKeyParagraphComment(
    val last_comment_id: String? = null,
    val last_create_micro_time: String? = null
)
