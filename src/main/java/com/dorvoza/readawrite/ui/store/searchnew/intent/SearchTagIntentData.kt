package com.dorvoza.readawrite.ui.store.searchnew.intent

import android.os.Parcelable
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import kotlinx.parcelize.Parcelize

/**
 * Opens the search screen on the articles of one tag; null tag data opens the tag tab alone.
 */
@Parcelize
data class SearchTagIntentData(
    val tagItemViewModel: TagData?
) : Parcelable
