package com.dorvoza.readawrite.dataaccess.webservice.tagapi

/**
 * A group of tags with its name and the tags found in it.
 */
class TagGroupData(
    val tag_group_id: Int? = null,
    val tag_group_name: String? = null,
    val tag_list: List<TagData>? = null
)
