package com.dorvoza.readawrite.ui.store.viewmodel

import androidx.databinding.ObservableField
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType

/**
 * What every article row of a list shows: the article's guid, title, writer, category, cover and
 * kind, and whether the user has blocked it (its publisher or one of its tags).
 */
abstract class BaseArticleViewModel(
    val obriZa: String,
    val title: String,
    val author: String,
    val categoryName: String,
    val imageUrl: String,
    val unPromotedCoverType: UnPromotedCoverType,
    val articleSpecies: String,
    initialBlockArticleType: BlockArticleType,
) {
    /** Why the row is hidden, if it is; changes when the user blocks or unblocks. */
    val blockArticleType = ObservableField<BlockArticleType>(initialBlockArticleType)

    /** The row's identity in a list: the article's guid. */
    val articleId: String
        get() = obriZa

    /** True for an article (non-fiction) rather than a novel, chat novel or cartoon. */
    fun isArticleType(): Boolean = articleSpecies == ArticleSpecies.NONFICTION.nameArticle

    /** A row whose cover is hidden draws its placeholder with a border. */
    fun isHighlighted(): Boolean = unPromotedCoverType == UnPromotedCoverType.HIDE_COVER
}
