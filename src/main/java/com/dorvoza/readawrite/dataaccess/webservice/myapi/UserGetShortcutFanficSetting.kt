package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * UserGetShortcutFanficSetting: request and reply.
 */
class UserGetShortcutFanficSetting {

    /**
     * Asks for the category shortcuts of the fan fiction home.
     */
    class Request(
        val token: String? = null
    ) : BaseRequest()

    /**
     * The fan fiction category shortcuts, in order.
     */
    class Data(
        val shortcut_list: List<ShortcutSettingData>? = null
    )

}
