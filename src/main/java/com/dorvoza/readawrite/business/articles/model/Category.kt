package com.dorvoza.readawrite.business.articles.model

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.CategoryData

/**
 * A store category: id (-1 stands for "every category"), name, the article kind it belongs to and
 * its icon.
 */
class Category(
    val id: Int,
    val name: String,
    val articleSpecies: ArticleSpecies,
    val iconUrl: String
) {
    /**
     * An unknown or missing kind reads as ALL.
     */
    constructor(data: CategoryData) : this(
        data.categoryId,
        data.categoryName ?: "",
        ArticleSpecies.fromName(data.articleSpecies) ?: ArticleSpecies.ALL,
        data.categoryIconUrl ?: ""
    )
}
