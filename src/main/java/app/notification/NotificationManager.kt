package app.notification

import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel
import notification.NotificationService

/**
 * The user's notifications as the screens show them.
 */
class NotificationManager(private val service: NotificationService) {

    /** The badge state from the summary last fetched; null until one is fetched. */
    fun currentNotification(): NotificationInfo? =
        service.getNotificationSummary()?.let { NotificationInfo(it.unreadCount) }

    /**
     * How long followers wait before they are told of a first publish. The web API offers no
     * delay-level method, so the answer is never a success and the publish dialogs open without a
     * delay line, as they do when the ask fails.
     */
    @Suppress("RedundantSuspendModifier")
    suspend fun getNotificationDelayLevel(): DelayLevelResult = DelayLevelResult(false, null)
}

/** The answer of a delay-level ask: [data] is the level when [isSuccess]. */
data class DelayLevelResult(val isSuccess: Boolean, val data: NotificationDelayLevel?)
