package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Deletes an uploaded chat story picture.
 */
class PublisherRemoveChatStoryFromUserFileServerRequest(
    val token: String? = null,
    val image_path: String? = null
) : BaseRequest()
