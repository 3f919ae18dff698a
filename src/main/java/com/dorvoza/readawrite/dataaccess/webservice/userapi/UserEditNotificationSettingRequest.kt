package com.dorvoza.readawrite.dataaccess.webservice.userapi

import com.dorvoza.readawrite.business.setting.model.SettingNotification
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseRequest

/**
 * The notification kinds to switch, each with its new state; kinds not named keep theirs.
 */
class UserEditNotificationSettingRequest(
    val token: String?,
    val notifications: List<SettingNotification>
) : BaseRequest()
