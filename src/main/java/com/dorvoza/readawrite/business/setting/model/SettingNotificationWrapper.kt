package com.dorvoza.readawrite.business.setting.model

/**
 * The notification settings of one group, as a list.
 */
data class SettingNotificationWrapper(
    val type: String,
    val notifications: List<SettingNotification>
)
