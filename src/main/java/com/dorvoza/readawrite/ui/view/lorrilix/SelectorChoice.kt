package com.dorvoza.readawrite.ui.view.lorrilix

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One choice of a selector sheet: the value it stands for, the title shown and whether it starts
 * selected.
 */
@Parcelize
data class SelectorChoice(
    val value: Parcelable,
    val title: String,
    val isSelected: Boolean,
) : Parcelable
