@file:JvmName("TagDataMapper")

package com.dorvoza.readawrite.dataaccess.webservice.tagapi

/**
 * A fresh copy of the tag, so a view may change its own without touching the article's list.
 */
fun TagData.mapToNewTagData(): TagData = TagData(tag_id, tag_name, tag_group_id, tag_type)

/**
 * The tag a pin stands for; a missing id or group reads as -1.
 */
fun com.dorvoza.readawrite.dataaccess.webservice.myapi.PinTagData.mapToTagData(): TagData =
    TagData(targetId ?: -1, name, tagGroupId ?: -1, 0)

fun RelateTags.mapToTagData(): TagData = TagData(tagId ?: -1, tagName, tagGroupId ?: -1, 0)

fun CategoryTag.mapToTagData(): TagData = TagData(tagId ?: -1, tagName, tagGroupId ?: -1, 0)
