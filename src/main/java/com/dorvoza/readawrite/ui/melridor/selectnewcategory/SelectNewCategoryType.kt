package com.dorvoza.readawrite.ui.melridor.selectnewcategory

import android.os.Parcelable
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.ChildCategory
import com.dorvoza.readawrite.ui.melridor.selectarticletype.CategoryStyle
import kotlinx.parcelize.Parcelize

/**
 * What the category screen opens with: the work's style and species, and when editing the
 * category chosen so far.
 */
sealed class SelectNewCategoryType : Parcelable {
    abstract val categoryStyle: CategoryStyle
    abstract val articleSpecies: ArticleSpecies

    @Parcelize
    data class Edit(
        override val categoryStyle: CategoryStyle,
        override val articleSpecies: ArticleSpecies,
        val category: ChildCategory,
    ) : SelectNewCategoryType()

    @Parcelize
    data class Create(
        override val categoryStyle: CategoryStyle,
        override val articleSpecies: ArticleSpecies,
        val isSpecialCategory: Boolean,
    ) : SelectNewCategoryType()
}
