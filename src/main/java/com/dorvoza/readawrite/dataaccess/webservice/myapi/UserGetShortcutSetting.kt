package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * UserGetShortcutSetting: request and reply.
 */
class UserGetShortcutSetting {

    /**
     * Asks for the category shortcuts of the store home.
     */
    class Request(
        val token: String? = null
    ) : BaseRequest()

    /**
     * The category shortcuts, in order, with the order of their groups.
     */
    class Data(
        val shortcut_list: List<ShortcutSettingData>? = null,
        val category_group_id_list: List<Int>? = null
    )

}
