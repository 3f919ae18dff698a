package com.dorvoza.readawrite.dataaccess.webservice.stickerapi

/**
 * A set of stickers with its pictures.
 */
class StickerSetData(
    val sticker_set_id: Int? = null,
    val sticker_set_name: String? = null,
    val icon_url: String? = null,
    val sticker_list: List<StickerData>? = null
)
