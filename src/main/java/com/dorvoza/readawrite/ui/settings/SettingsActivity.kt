package com.dorvoza.readawrite.ui.settings

import androidx.appcompat.app.AppCompatActivity

/**
 * The settings screen.
 */
class SettingsActivity : AppCompatActivity() {

    /**
     * The block lists of the privacy settings: users blocked from commenting, hidden publishers,
     * and users blocked from private messages.
     */
    enum class BlockListType {
        BLOCK_LIST_COMMENT,
        BLOCK_LIST_PUBLISHER,
        BLOCK_LIST_PM
    }
}
