package com.dorvoza.readawrite.ui.melridor.braberio

import app.access.ServiceLocator
import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel
import notification.NotificationService

/** How a delay-level ask went; [getData] is the level on success. */
class DelayRequestResult(private val success: Boolean, private val level: NotificationDelayLevel?) {
    fun isSuccess(): Boolean = success
    fun getData(): NotificationDelayLevel? = level
}

/**
 * How long followers wait before they are told of the work's first publish, asked through the
 * app's notification manager.
 */
@Suppress("UnusedReceiverParameter")
suspend fun NotificationService.requestDelay(): DelayRequestResult {
    val result = ServiceLocator.getNotificationManagerNew().getNotificationDelayLevel()
    return DelayRequestResult(result.isSuccess, result.data)
}
