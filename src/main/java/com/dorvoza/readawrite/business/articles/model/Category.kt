package com.dorvoza.readawrite.business.articles.model

import android.os.Parcelable
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.CategoryData
import kotlinx.parcelize.Parcelize

/**
 * A store category: id (-1 stands for "every category"), name, the article kind it belongs to and
 * its icon. Parcelable, so a chosen category can travel in a bundle or a selector choice.
 */
@Parcelize
class Category(
    val id: Int,
    val name: String,
    val articleSpecies: ArticleSpecies,
    val iconUrl: String
) : Parcelable {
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
