package com.dorvoza.readawrite.ui.melridor.selectarticletype

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the category-style screen opens with: the style chosen so far when editing, and the work's
 * category in both cases.
 */
sealed class SelectCategoryStyleType : Parcelable {
    abstract val categoryId: Int?

    @Parcelize
    data class Edit(val categoryStyle: CategoryStyle, override val categoryId: Int?) : SelectCategoryStyleType()

    @Parcelize
    data class Create(override val categoryId: Int?) : SelectCategoryStyleType()
}
