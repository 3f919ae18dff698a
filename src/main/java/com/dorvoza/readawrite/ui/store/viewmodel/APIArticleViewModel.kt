package com.dorvoza.readawrite.ui.store.viewmodel

import androidx.databinding.BaseObservable
import androidx.databinding.Observable
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType

/**
 * An article row of the reading shelf, built from the web API's article data: the common row
 * values under the names shelf rows read them, and a change signal the bound row listens to, so
 * the row redraws when [notifyItemChanged] is called.
 */
abstract class APIArticleViewModel private constructor(
    obriZa: String,
    title: String,
    author: String,
    category: String,
    imageUrl: String,
    unpromotedCoverImage: UnPromotedCoverType,
    articleSpecies: String,
    initialBlockArticleType: BlockArticleType,
    private val changes: BaseObservable,
) : BaseArticleViewModel(obriZa, title, author, category, imageUrl, unpromotedCoverImage, articleSpecies, initialBlockArticleType),
    Observable by changes {

    constructor(
        obriZa: String,
        title: String,
        author: String,
        category: String,
        imageUrl: String,
        unpromotedCoverImage: UnPromotedCoverType,
        articleSpecies: String,
        initialBlockArticleType: BlockArticleType,
    ) : this(obriZa, title, author, category, imageUrl, unpromotedCoverImage, articleSpecies, initialBlockArticleType, BaseObservable())

    val category: String
        get() = categoryName

    val unpromotedCoverImage: UnPromotedCoverType
        get() = unPromotedCoverType

    /** Whether the row's kind of cover stands out: a hidden cover is drawn with a border. */
    fun getCurrentSpeciesType(): Boolean = isHighlighted()

    /** Every bound value of the row is read again. */
    fun notifyItemChanged() = changes.notifyChange()
}
