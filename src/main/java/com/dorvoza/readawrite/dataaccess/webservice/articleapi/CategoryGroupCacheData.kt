package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.google.gson.annotations.SerializedName

/**
 * A category group of a store page with where the cached list of each of its categories is.
 */
class CategoryGroupCacheData(
    @SerializedName("category_group_id") val categoryGroupId: Int? = null,
    @SerializedName("category_group_name") val categoryGroupName: String? = null,
    @SerializedName("category_style") val categoryStyle: String? = null,
    @SerializedName("category_cache_list") val categoryCacheList: List<CategoryCachePathData>? = null
)

/**
 * A category of a group and where its cached list is.
 */
class CategoryCachePathData(
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    @SerializedName("cache_path") val cachePath: String? = null
)
