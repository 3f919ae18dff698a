package com.dorvoza.readawrite.dataaccess.webservice.articleapi

/**
 * Reply of the category searches.
 */
class SearchCategoryData(
    val categoryList: List<CategoryData> = emptyList()
)
