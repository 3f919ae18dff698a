package com.dorvoza.readawrite.dataaccess.webservice.myapi

import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * UserEditShortcutSetting: request and reply.
 */
class UserEditShortcutSetting {

    /**
     * Replaces the category shortcuts.
     */
    class Request(
        val token: String? = null,
        val shortcut_list: List<ShortcutSettingData>? = null
    ) : BaseRequest()

}
