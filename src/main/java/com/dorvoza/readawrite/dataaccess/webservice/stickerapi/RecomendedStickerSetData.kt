package com.dorvoza.readawrite.dataaccess.webservice.stickerapi

/**
 * Reply of the recommended sticker sets.
 */
class RecomendedStickerSetData(
    val sticker_set_list: List<StickerSetData>? = null
)
