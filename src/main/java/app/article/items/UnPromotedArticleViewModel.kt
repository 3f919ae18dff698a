package app.article.items

import app.list.ListItem

/**
 * An article card shown without promotion: tapping it opens the article when articleId is set,
 * otherwise the list its cover belongs to.
 */
data class UnPromotedArticleViewModel(
    val articleId: String?,
    val coverUrl: String?,
) : ListItem
