package com.dorvoza.readawrite.dataaccess.webservice.notificationapi

/**
 * How long followers' notifications of a newly published chapter wait, so several chapters
 * published together make one notification.
 */
enum class NotificationDelayLevel(val minutes: Int) {
    NONE(0),
    SHORT(15),
    LONG(60)
}
