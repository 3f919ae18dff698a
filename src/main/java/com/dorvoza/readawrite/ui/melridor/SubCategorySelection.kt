package com.dorvoza.readawrite.ui.melridor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A sub-category chosen for a work: its [tag], which names the categories it may be used with.
 */
@Parcelize
data class SubCategorySelection(val tag: SubCategoryTag) : Parcelable

/**
 * A sub-category tag; an empty [exclusive_for_cat_id] means it fits every category.
 */
@Parcelize
data class SubCategoryTag(
    val tag_id: Int,
    val tag_name: String,
    val exclusive_for_cat_id: List<Int> = emptyList(),
) : Parcelable
