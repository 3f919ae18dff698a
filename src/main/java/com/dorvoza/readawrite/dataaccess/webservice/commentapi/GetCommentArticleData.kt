package com.dorvoza.readawrite.dataaccess.webservice.commentapi

/**
 * One page of comments, the key of the next page and the number of comments in all.
 */
class GetCommentArticleData(
    val count: Int? = null,
    val comment_list: List<CommentsData>? = null,
    val load_more_key: LoadMoreKey? = null
)
