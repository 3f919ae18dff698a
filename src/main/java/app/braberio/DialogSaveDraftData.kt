/*
 * Carries a success flag, whether to show a release time, and an optional delay level that
 * defaults to null.
 */
package app.braberio

import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel

data class DialogSaveDraftData(
    val isSuccess: Boolean,
    val showReleaseTime: Boolean,
    val delayLevel: NotificationDelayLevel? = null,
)
