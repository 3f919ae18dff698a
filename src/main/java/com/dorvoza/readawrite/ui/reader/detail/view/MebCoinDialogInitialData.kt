package com.dorvoza.readawrite.ui.reader.detail.view

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the coin dialog opens: the coin page url, and optionally the title, article and chapter it
 * was opened for. isFullScreen lets the dialog fill the window.
 */
@Parcelize
data class MebCoinDialogInitialData(
    val url: String,
    val title: String?,
    val articleGuid: String?,
    val chapterGuid: String?,
    val isFullScreen: Boolean
) : Parcelable
