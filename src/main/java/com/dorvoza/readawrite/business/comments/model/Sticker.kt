package com.dorvoza.readawrite.business.comments.model

/**
 * One sticker of a [StickerSet]: picture [url], shown with [title] as its description. A sticker
 * put into a comment carries its [className] and [srcSet] into the comment's HTML.
 */
data class Sticker(
    val id: String,
    val url: String,
    val title: String = "",
    val className: String = "",
    val srcSet: String = "",
)
