package common

import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel

/**
 * Texts of the publish confirmation that also tells when followers are notified ([level]).
 */
data class PublishDialogData(
    val title: String,
    val message: String,
    val positiveText: String,
    val negativeText: String,
    val level: NotificationDelayLevel,
)
