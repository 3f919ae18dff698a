package com.dorvoza.readawrite.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The reader's own names for a story's "your name" characters: each name the author wrote maps
 * to the name the reader chose. version goes up whenever the reader changes the names, so views
 * built with an older version know to rebuild.
 */
@Parcelize
data class YourNameWithVersion(
    val names: Map<String, String> = emptyMap(),
    val version: Int = 0
) : Parcelable {

    /**
     * text with every author's name replaced by the reader's; names the reader left blank stay.
     */
    fun apply(text: String): String =
        names.entries
            .filter { it.key.isNotEmpty() && it.value.isNotBlank() }
            .sortedByDescending { it.key.length }
            .fold(text) { acc, entry -> acc.replace(entry.key, entry.value) }
}
