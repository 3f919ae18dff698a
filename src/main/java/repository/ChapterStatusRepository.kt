package repository

import app.notification.NotificationManager
import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel

/** What the manage-chapters screen asks before it changes the status of chapters. */
class ChapterStatusRepository(private val notificationManager: NotificationManager) {

    /** How an ask went; [body] is the answer when [isSuccess]. */
    class Answer<T>(val isSuccess: Boolean, val body: T?)

    /** How long followers wait before they are told of a first publish. */
    suspend fun getNotificationDelayLevel(): Answer<NotificationDelayLevel> {
        val result = notificationManager.getNotificationDelayLevel()
        return Answer(result.isSuccess, result.data)
    }
}
