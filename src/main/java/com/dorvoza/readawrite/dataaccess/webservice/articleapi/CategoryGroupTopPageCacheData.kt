package com.dorvoza.readawrite.dataaccess.webservice.articleapi

import com.google.gson.annotations.SerializedName

/**
 * A category group of a top page and where its cached list of popular new articles is.
 */
class CategoryGroupTopPageCacheData(
    @SerializedName("category_group_id") val categoryGroupId: Int? = null,
    @SerializedName("category_group_name") val categoryGroupName: String? = null,
    @SerializedName("category_style") val categoryStyle: String? = null,
    @SerializedName("category_group_cache_popular_new") val categoryGroupCachePopularNew: String? = null
)
