package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Changes the titles and comment options of a chapter.
 */
class PublisherEditChapterRequest(
    val token: String? = null,
    val chapter_guid: String? = null,
    val chapter_title: String? = null,
    val chapter_subtitle: String? = null,
    val allow_comment: Int? = null,
    val allow_comment_sticker: Int? = null,
    val allow_anonymous_comment: Int? = null,
    val is_collaboration: Int? = null
) : BaseRequest()
