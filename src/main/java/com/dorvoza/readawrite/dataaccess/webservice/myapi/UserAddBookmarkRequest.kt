package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Bookmarks a chapter.
 */
class UserAddBookmarkRequest(
    val token: String? = null,
    val chapter_guid: String? = null
) : BaseRequest()
