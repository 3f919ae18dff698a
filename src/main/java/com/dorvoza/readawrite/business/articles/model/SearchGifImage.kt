package com.dorvoza.readawrite.business.articles.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A GIF found by the GIF search: its URL and size. */
@Parcelize
data class SearchGifImage(
    val gifImageUrl: String,
    val height: Int,
    val width: Int
) : Parcelable
