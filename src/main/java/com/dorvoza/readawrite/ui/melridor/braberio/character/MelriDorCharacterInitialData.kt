package com.dorvoza.readawrite.ui.melridor.braberio.character

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the character screens of a chat novel open with: the novel's guid, the search keyword the
 * character list starts with, and whether several characters may be picked at once.
 */
@Parcelize
data class MelriDorCharacterInitialData(
    val obriZa: String,
    val keyword: String = "",
    val isMultiSelect: Boolean = false,
) : Parcelable
