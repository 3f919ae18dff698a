package com.dorvoza.readawrite.business.articles.store.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How a category shows its tags: original-work tags, fan-fiction tags, or both. The API sends the
 * style as a name ("original", "fanfic", "mix").
 */
@Parcelize
enum class CategoryTagStyle(val value: String) : Parcelable {
    TagOriginal("original"),
    TagFanFic("fanfic"),
    TagMix("mix");

    companion object {
        /**
         * The style for an API value, case-insensitive; null or an unknown value gives TagOriginal.
         */
        @JvmStatic
        fun fromValue(value: String?): CategoryTagStyle =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: TagOriginal
    }
}
