package com.dorvoza.readawrite.business.trophy

/**
 * One level of a trophy as a user or author holds it: its name and its image.
 */
data class TrophyChild(
    val name: String? = null,
    val imageUrl: String? = null,
) {
    /** The trophy's icon: its image. */
    val iconUrl: String? get() = imageUrl
}
