package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.google.gson.annotations.SerializedName

/**
 * A tag the user pinned: the tag (targetId), its name and group, and which kind of pin it is.
 */
open class PinTagData(
    @SerializedName("target_id") val targetId: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("tag_group_id") val tagGroupId: Int? = null,
    @SerializedName("type") val type: FanTagType? = null
)

/**
 * A fan tag the user pinned, with the colour it shows in (hex, without '#').
 */
class PinFanTagData(
    targetId: Int? = null,
    name: String? = null,
    tagGroupId: Int? = null,
    @SerializedName("color") val color: String? = null,
    type: FanTagType? = null
) : PinTagData(targetId, name, tagGroupId, type)

/**
 * Kinds of pinned tag.
 */
enum class FanTagType {
    MY_PIN_TAG,
    MY_PIN_FAN_TAG
}
