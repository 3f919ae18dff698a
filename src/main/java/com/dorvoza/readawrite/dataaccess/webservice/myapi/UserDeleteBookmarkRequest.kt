package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Removes the bookmark of one chapter (chapter_guid) or of several (chapter_guid_list).
 */
class UserDeleteBookmarkRequest(
    val token: String? = null,
    val chapter_guid: String? = null,
    val chapter_guid_list: List<String>? = null
) : BaseRequest()
