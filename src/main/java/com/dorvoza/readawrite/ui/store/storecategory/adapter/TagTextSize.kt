package com.dorvoza.readawrite.ui.store.storecategory.adapter

/**
 * Text sizes of a tag chip, in sp: small for dense rows, medium for lists, large for settings rows.
 */
enum class TagTextSize(val size: Int) {
    TAG_SMALL_SIZE(12),
    TAG_MEDIUM_SIZE(14),
    TAG_LARGE_SIZE(16)
}
