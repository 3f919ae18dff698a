package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.google.gson.annotations.SerializedName

/**
 * A list of a store page outside the category groups (chat originals, translations), with its articles.
 */
class CategoryGroupOtherArticleData(
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("category_style") val categoryStyle: String? = null,
    @SerializedName("article_list") val articleList: List<com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData>? = null
)
