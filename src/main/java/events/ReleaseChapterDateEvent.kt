package events

import com.dorvoza.readawrite.ui.melridor.dateselector.ReleaseChapterDateSelectorInitialData

/**
 * Posted when the writer confirms a release time in the date selector. [callerIdentifier] says
 * which screen asked, [releaseDate] is the chosen time in milliseconds and [releaseOption] whether
 * followers are notified at release.
 */
class ReleaseChapterDateEvent(
    val callerIdentifier: ReleaseChapterDateSelectorInitialData.CallerIdentifier,
    val releaseDate: Long,
    val releaseOption: Boolean,
)
