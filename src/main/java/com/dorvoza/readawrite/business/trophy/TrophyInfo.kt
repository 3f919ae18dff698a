package com.dorvoza.readawrite.business.trophy

/**
 * One trophy a writer can show: its id, name, the text of its row and the thumbnail to load.
 * isHighlighted marks the trophy the writer currently displays.
 */
data class TrophyInfo(
    val id: Int = 0,
    val name: String? = null,
    val title: String = "",
    val description: String = "",
    val thumbnailUrl: String = "",
    val isHighlighted: Boolean = false
)
