package com.dorvoza.readawrite.dataaccess.webservice.commentapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Posts a comment on an article or chapter, as the user or anonymously, with an optional sticker.
 */
class UserAddCommentArticleRequest(
    val token: String? = null,
    val article_guid: String? = null,
    val chapter_guid: String? = null,
    val comment_message: String? = null,
    val sticker_id: Int? = null,
    val is_anonymous: Int? = null,
    val device_id: String? = null,
    /** The paragraph of the chapter the comment is on; none for a comment on the whole page. */
    val paragraph_index: Int? = null
) : BaseRequest()
