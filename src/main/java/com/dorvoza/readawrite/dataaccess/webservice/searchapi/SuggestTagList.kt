package com.dorvoza.readawrite.dataaccess.webservice.searchapi

import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData

/**
 * Tags suggested for what the user typed, in one tag group.
 */
class SuggestTagList(
    val tag_group_id: Int? = null,
    val tag_group_name: String? = null,
    val tag_list: List<TagData>? = null
)
