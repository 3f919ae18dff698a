package app.article.category

import com.dorvoza.readawrite.business.articles.model.Article

/**
 * One store category (or section) with the articles loaded for it: [label] is its title and
 * [code] the number the store API knows it by.
 */
data class CategoryInfo(
    val label: String,
    val code: Int,
    val articles: List<Article> = emptyList(),
)
