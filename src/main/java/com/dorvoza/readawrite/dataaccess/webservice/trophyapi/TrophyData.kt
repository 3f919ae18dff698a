package com.dorvoza.readawrite.dataaccess.webservice.trophyapi

/**
 * A trophy a writer holds: its name, level and the icon to show.
 */
data class TrophyData(
    val trophy_id: Int? = null,
    val trophy_name: String? = null,
    val trophy_level: Int? = null,
    val icon_url: String? = null
)
