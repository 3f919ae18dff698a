package com.dorvoza.readawrite.dataaccess.webservice.cacheapi

/**
 * The top fan tags of a category group.
 */
class TopChartFanTagByCategoryGroup(
    val category_group_id: Int? = null,
    val category_group_name: String? = null,
    val tag_list: List<TopChartFanTagArticle>? = null
)
