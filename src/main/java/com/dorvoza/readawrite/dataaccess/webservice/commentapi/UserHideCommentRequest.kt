package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Hides (or shows again) a comment on the writer's article.
 */
class UserHideCommentRequest(
    val token: String? = null,
    val comment_key: String? = null
) : BaseRequest()
