package app.braberio

import com.dorvoza.readawrite.dataaccess.webservice.notificationapi.NotificationDelayLevel

/**
 * What the dialog after saving a chapter shows: whether the save succeeded, whether the chapter
 * is new, and how long followers' notifications are delayed (null when unknown).
 */
data class SaveDraftDialogData(
    val isSuccess: Boolean,
    val isNewChapter: Boolean,
    val notificationDelayLevel: NotificationDelayLevel? = null,
)
