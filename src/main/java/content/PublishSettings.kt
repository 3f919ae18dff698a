package content

import java.util.Date

/** When a chapter goes out: now, or at [releaseDate]; [followersOnly] keeps it to followers first. */
data class PublishSettings(
    val releaseDate: Date? = null,
    val followersOnly: Boolean = false
)
