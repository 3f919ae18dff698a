package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.google.gson.annotations.SerializedName

/**
 * A group of sub-categories and where the cached list of each is.
 */
class SubCategoryGroupCachePathData(
    @SerializedName("category_group_id") val categoryGroupId: Int? = null,
    @SerializedName("category_group_name") val categoryGroupName: String? = null,
    @SerializedName("sub_category_list") val subCategoryList: List<SubCategoryCachePathData>? = null
)

/**
 * A sub-category and where its cached list is.
 */
class SubCategoryCachePathData(
    @SerializedName("sub_category_id") val subCategoryId: Int? = null,
    @SerializedName("sub_category_name") val subCategoryName: String? = null,
    @SerializedName("cache_path") val cachePath: String? = null
)
