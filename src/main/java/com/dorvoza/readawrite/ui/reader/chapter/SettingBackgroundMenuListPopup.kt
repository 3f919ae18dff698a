package com.dorvoza.readawrite.ui.reader.chapter

import app.event.ResourceUtils
import com.dorvoza.readawrite.R

/**
 * Background of the chat-novel reader: the theme's plain colour, or the article's thumbnail.
 */
enum class SettingBackgroundMenuListPopup(private val titleRes: Int) {
    DEFAULT_BACKGROUND(R.string.reader_background_default),
    THUMBNAIL_BACKGROUND(R.string.reader_background_thumbnail);

    /** The title shown in the background menu. */
    val title: String
        get() = ResourceUtils.getString(titleRes)
}
