package com.dorvoza.readawrite.business.comments.model

/**
 * A named set of stickers the sticker picker shows on one tab.
 */
data class StickerSet(
    val id: String,
    val name: String,
    val stickers: List<Sticker>
)
