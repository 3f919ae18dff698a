package app.event

import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel

/**
 * A confirm dialog that also tells when followers are notified: its title ([primary]), text,
 * buttons, and the notification delay [level] shown under the text.
 */
class NotificationConfirmDialogData(
    val primary: String,
    val description: String,
    val positiveButtonText: String,
    val negativeButtonText: String,
    val level: NotificationDelayLevel,
)
