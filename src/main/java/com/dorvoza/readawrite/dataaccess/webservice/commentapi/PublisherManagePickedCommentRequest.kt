package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Sets the picked comments of an article, in order.
 */
class PublisherManagePickedCommentRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val comment_key_list: List<String>? = null
) : BaseRequest()
