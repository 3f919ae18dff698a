package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * Where the next page of comments on the writer's articles starts.
 */
class PublisherGetPublisherArticleCommentLoadMoreKeyData(
    val last_comment_id: String? = null,
    val last_create_micro_time: String? = null
)
