package com.dorvoza.readawrite.business.setting.model

/**
 * One kind of notification the user can switch on or off.
 */
data class SettingNotification(
    val type: String,
    val enabled: Boolean
)
