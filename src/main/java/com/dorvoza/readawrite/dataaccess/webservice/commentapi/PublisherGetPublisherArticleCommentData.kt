package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * One page of the comments on the writer's articles.
 */
class PublisherGetPublisherArticleCommentData(
    val count: Int? = null,
    val comment_list: List<UserGetUserCommentCommentData>? = null,
    val load_more_key: PublisherGetPublisherArticleCommentLoadMoreKeyData? = null
)
