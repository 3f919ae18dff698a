package com.dorvoza.readawrite.business.setting

/**
 * What the user did about the update prompt, saved as JSON: [accepted] is true when they went to
 * update and false when they put it off, [versionCode] is the app version they answered for and
 * [timestamp] when (milliseconds since the epoch).
 */
data class UpdateAppUserAction(
    val accepted: Boolean,
    val versionCode: Int,
    val timestamp: Long
)
