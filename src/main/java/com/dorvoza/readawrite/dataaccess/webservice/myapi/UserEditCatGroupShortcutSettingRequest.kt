package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * Replaces the shortcuts of one category group, or the order of the groups.
 */
class UserEditCatGroupShortcutSettingRequest(
    val token: String? = null,
    val category_group_id: Int? = null,
    val shortcut_list: List<ShortcutSettingData>? = null,
    val category_group_id_list: List<Int>? = null
) : BaseRequest()
