package app.feed

import feed.ItemType

/**
 * How a feed section is set up: its saved-state key, its type, whether it starts loading and
 * whether it offers more.
 */
data class SectionOptions(
    val key: String,
    val type: ItemType.Section,
    val showLoading: Boolean,
    val canLoadMore: Boolean = true,
)
