package settings

import com.dorvoza.readawrite.business.setting.model.SettingNotification

/**
 * Server reply to a change of notification settings: the settings as the server now holds them.
 */
data class SettingNotificationResponse(
    val notifications: List<SettingNotification> = emptyList()
)
