package com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.message

/**
 * A sticker sent as a message.
 */
class SpecialMessageDataModel(
    val sticker_id: Int? = null,
    val sticker_set_id: Int? = null,
    val image_url: String? = null
)
