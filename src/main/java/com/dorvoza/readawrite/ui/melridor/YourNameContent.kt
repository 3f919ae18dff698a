package com.dorvoza.readawrite.ui.melridor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A name a "your name" story lets the reader replace, with its status on the article.
 */
@Parcelize
data class YourNameContent(
    val name: String?,
    val status: Int?
) : Parcelable
