package com.dorvoza.readawrite.ui.store.searchnew.intent

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the search screen opens with: the tab to start on (one of SearchNewActivity.startTabs) and
 * the text to search at once, or null for an empty search field.
 */
@Parcelize
data class SingleInputIntentData(
    val startTab: String,
    val keyword: String?
) : Parcelable
