package com.dorvoza.readawrite.business.articles.model

/**
 * Whether an article's or chapter's cover may be shown as it is. The server sends the type as a
 * number (unpromoted_cover_image); a cover that is not promoted is replaced by a plain
 * placeholder picture wherever the setting hides such covers.
 *
 * @param type the number the server sends
 * @param url the picture shown in place of the cover; empty when the cover itself is shown
 */
enum class UnPromotedCoverType(val type: Int, val url: String) {
    SHOW_COVER(0, ""),
    HIDE_COVER(1, PLACEHOLDER_URL);

    /**
     * The address to load for a cover whose own address is [path]. A hidden cover shows the
     * placeholder, except on a finished story ([isEnded]), whose reader has seen the real one.
     */
    fun getBindingAdapterUrl(path: String, isEnded: Boolean): String =
        if (this == HIDE_COVER && !isEnded) url else path

    companion object {
        /** The type for a value from the server or a bundle; no value or an unknown one shows the cover. */
        @JvmStatic
        fun fromTypeValue(value: Int?): UnPromotedCoverType =
            values().firstOrNull { it.type == value } ?: SHOW_COVER
    }
}

/** The app's own placeholder cover, loaded by Glide as a resource address. */
private const val PLACEHOLDER_URL = "android.resource://com.dorvoza.readawrite/drawable/ic_cover_default"
