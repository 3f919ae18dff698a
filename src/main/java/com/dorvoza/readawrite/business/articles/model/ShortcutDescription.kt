package com.dorvoza.readawrite.business.articles.model

/** One shortcut an article's writer describes: its id and its text. */
data class ShortcutDescription(
    val id: String?,
    val description: String?
)
