package com.dorvoza.readawrite.ui.store.storecategory.adapter

import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData

/**
 * A pinned tag as the tag settings keep it, before it becomes a chip (see toSettingPinTagItem).
 */
class SettingPinTagAdapterItem(
    val name: String,
    val id: Int,
    val tagGroupId: Int,
    val postTotal: Int? = null,
    val originalData: TagData,
)
