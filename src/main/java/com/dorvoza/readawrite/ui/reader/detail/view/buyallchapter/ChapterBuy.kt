package com.dorvoza.readawrite.ui.reader.detail.view.buyallchapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One chapter offered in the buy-chapters dialog, with its price in baht.
 */
@Parcelize
data class ChapterBuy(
    val guid: String,
    val chapterOrder: Int,
    val chapterTitle: String?,
    val chapterSubtitle: String?,
    val bahtPrice: Double
) : Parcelable
