package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import java.util.Date

/**
 * A comment with the article and chapter it is on.
 */
class UserGetUserCommentCommentData(
    val comment_key: String? = null,
    val comment_message: String? = null,
    val article_guid: String? = null,
    val article_name: String? = null,
    val chapter_guid: String? = null,
    val chapter_title: String? = null,
    val display_name: String? = null,
    val create_date: Date? = null
)
