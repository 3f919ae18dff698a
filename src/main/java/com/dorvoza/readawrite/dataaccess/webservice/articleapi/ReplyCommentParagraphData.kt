package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import java.util.Date

/**
 * A reply to a paragraph comment.
 */
class ReplyCommentParagraphData(
    val reply_id: String? = null,
    val comment_id: String? = null,
    val user_id: String? = null,
    val display_name: String? = null,
    val thumbnail_path: String? = null,
    val reply_message: String? = null,
    val like_count: Int? = null,
    val create_date: Date? = null
)
