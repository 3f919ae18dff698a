package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.google.gson.annotations.SerializedName

/**
 * A group of sub-categories (fan fiction fandoms) with the articles of each.
 */
class SubCategoryGroupArticleData(
    @SerializedName("category_group_id") val categoryGroupId: Int? = null,
    @SerializedName("category_group_name") val categoryGroupName: String? = null,
    @SerializedName("sub_category_list") val subCategoryList: List<SubCategoryArticleData>? = null
)

/**
 * A sub-category with its articles.
 */
class SubCategoryArticleData(
    @SerializedName("sub_category_id") val subCategoryId: Int? = null,
    @SerializedName("sub_category_name") val subCategoryName: String? = null,
    @SerializedName("article_list") val articleList: List<com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData>? = null
)
