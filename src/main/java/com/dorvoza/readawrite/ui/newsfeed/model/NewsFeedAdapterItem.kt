package com.dorvoza.readawrite.ui.newsfeed.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One news feed entry as the news feed list shows it. linkUrl, when set, opens on a tap.
 */
@Parcelize
data class NewsFeedAdapterItem(
    val title: String,
    val message: String,
    val imageUrl: String? = null,
    val linkUrl: String? = null
) : Parcelable
