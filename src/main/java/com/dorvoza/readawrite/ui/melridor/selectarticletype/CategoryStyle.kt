package com.dorvoza.readawrite.ui.melridor.selectarticletype

/**
 * Whether a work is an original story or a fan work (fan fiction, doujinshi, fan art).
 */
enum class CategoryStyle {
    ORIGINAL,
    FANFIC
}
