package com.dorvoza.readawrite.ui.search.youtube

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A video picked from the YouTube search: its [title], description [content] and watch [url].
 */
@Parcelize
data class YoutubeSearchModel(
    val title: String,
    val content: String,
    val url: String,
) : Parcelable
