package com.dorvoza.readawrite.dataaccess.webservice.myapi

/**
 * A category shortcut of the store home, in the group (category_group_id) it belongs to.
 */
data class ShortcutSettingData(
    val category_id: Int? = null,
    val category_name: String? = null,
    val category_group_id: Int? = null
)
