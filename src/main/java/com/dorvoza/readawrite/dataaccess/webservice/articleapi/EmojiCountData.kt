package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * How many users chose an emoji.
 */
class EmojiCountData(
    val emoji_id: Int? = null,
    val count: Int? = null
)
