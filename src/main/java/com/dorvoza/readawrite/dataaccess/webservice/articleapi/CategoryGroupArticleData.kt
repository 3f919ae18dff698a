package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.google.gson.annotations.SerializedName

/**
 * A category group of a store page with the articles of each of its categories.
 */
class CategoryGroupArticleData(
    @SerializedName("category_group_id") val categoryGroupId: Int? = null,
    @SerializedName("category_group_name") val categoryGroupName: String? = null,
    @SerializedName("category_style") val categoryStyle: String? = null,
    @SerializedName("category_list") val categoryList: List<CategoryArticleData>? = null
)

/**
 * A category of a group with its articles.
 */
class CategoryArticleData(
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("article_list") val articleList: List<com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData>? = null
)
