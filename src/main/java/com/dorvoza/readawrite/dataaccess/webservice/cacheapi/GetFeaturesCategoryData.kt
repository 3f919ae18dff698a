package com.dorvoza.readawrite.dataaccess.webservice.cacheapi

/**
 * Reply of Cache.userGetFeaturesCategory: the featured categories.
 */
class GetFeaturesCategoryData(
    val category_list: List<com.dorvoza.readawrite.dataaccess.webservice.articleapi.CategoryData>? = null
)
