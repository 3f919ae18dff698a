package com.dorvoza.readawrite.ui.renvevio.information

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A note about one of the writer's works, shown in a dialog from the novel list.
 */
@Parcelize
data class NovelInformation(
    val title: String,
    val message: String,
) : Parcelable
