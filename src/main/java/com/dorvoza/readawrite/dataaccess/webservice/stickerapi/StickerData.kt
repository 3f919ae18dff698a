package com.dorvoza.readawrite.dataaccess.webservice.stickerapi

/**
 * One sticker.
 */
class StickerData(
    val sticker_id: Int? = null,
    val image_url: String? = null
)
