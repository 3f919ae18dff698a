package com.dorvoza.readawrite.dataaccess.webservice.stickerapi

/**
 * Reply of Sticker.userSearchSticker.
 */
class SearchStickerData(
    val sticker_set_list: List<StickerSetData>? = null
)
