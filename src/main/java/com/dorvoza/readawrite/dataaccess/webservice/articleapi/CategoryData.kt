package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.google.gson.annotations.SerializedName

/**
 * A category as the web API lists it: id, name, the article kind it belongs to and its icon.
 */
class CategoryData(
    @SerializedName("category_id") val categoryId: Int,
    @SerializedName("category_name") val categoryName: String?,
    @SerializedName("article_species") val articleSpecies: String?,
    @SerializedName("category_icon_url") val categoryIconUrl: String?
)
