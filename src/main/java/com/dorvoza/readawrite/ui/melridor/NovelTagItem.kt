package com.dorvoza.readawrite.ui.melridor

import android.os.Parcelable
import app.list.ListItem
import kotlinx.parcelize.Parcelize

/**
 * A tag the writer gave the work, as the info step lists it; fan tags are kept apart.
 */
@Parcelize
data class NovelTagItem(val name: String, val isFanTag: Boolean) : ListItem, Parcelable
