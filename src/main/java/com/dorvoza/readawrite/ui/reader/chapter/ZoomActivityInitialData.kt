package com.dorvoza.readawrite.ui.reader.chapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the full-screen image viewer opens with: the picture at [imageUrl]; with
 * [bShouldEnableAnimation] the viewer fades in. A picture marked [isImageCensored] is not shown
 * in full.
 */
@Parcelize
data class ZoomActivityInitialData(
    val imageUrl: String,
    val bShouldEnableAnimation: Boolean = false,
    val isImageCensored: Boolean = false,
) : Parcelable
