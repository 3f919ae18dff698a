package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * A user blocked from commenting.
 */
class PublisherBlockUserCommentData(
    val user_id: String? = null,
    val display_name: String? = null,
    val thumbnail_path: String? = null
)
