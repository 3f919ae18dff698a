package com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * The JSON part of a chat story picture upload: whose article, which picture on this side
 * (temp_id) and what it is for ("character" or "message").
 */
class UploadChatImageRequest private constructor(
    val token: String?,
    val temp_id: String?,
    val article_guid: String?,
    val image_type: String
) : BaseRequest() {

    companion object {
        @JvmStatic
        fun createUploadCharacterImageRequest(token: String?, tempId: String?, obriZa: String?) =
            UploadChatImageRequest(token, tempId, obriZa, "character")

        @JvmStatic
        fun createUploadMessageImageRequest(token: String?, tempId: String?, obriZa: String?) =
            UploadChatImageRequest(token, tempId, obriZa, "message")
    }
}
