package com.dorvoza.readawrite.ui.store.viewmodel

import app.list.DiffableItem
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType

/**
 * An article row that a list pages through and a picker selects: the common row values, the
 * selection, and the list-item hooks (icon sets, identity) that rows override.
 */
abstract class ArticleViewModel(
    obriZa: String,
    title: String,
    author: String,
    categoryName: String,
    imageUrl: String,
    unPromotedCoverType: UnPromotedCoverType,
    articleSpecies: String,
    initialBlockArticleType: BlockArticleType,
) : BaseArticleViewModel(obriZa, title, author, categoryName, imageUrl, unPromotedCoverType, articleSpecies,
    initialBlockArticleType), DiffableItem {

    /** Whether the user picked this row (search results picked to be added to a list). */
    var isSelected = false

    /** True when the row's stats draw the highlighted (bordered) cover placeholder. */
    val averageRating: Boolean
        get() = isHighlighted()

    /** The cover the detail pager shows while the article loads. */
    val blockArticle: String
        get() = imageUrl
}
