package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.google.gson.annotations.SerializedName

/**
 * A list of a store page outside the category groups, and where its cached list is.
 */
class CategoryGroupOtherCachePathData(
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("category_style") val categoryStyle: String? = null,
    @SerializedName("cache_path") val cachePath: String? = null
)
