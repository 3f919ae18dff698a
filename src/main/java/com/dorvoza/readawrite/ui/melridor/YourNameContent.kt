package com.dorvoza.readawrite.ui.melridor

/**
 * A name a "your name" story lets the reader replace, with its status on the article.
 */
data class YourNameContent(
    val name: String?,
    val status: Int?
)
