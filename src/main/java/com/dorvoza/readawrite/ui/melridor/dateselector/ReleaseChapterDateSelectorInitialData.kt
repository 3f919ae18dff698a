package com.dorvoza.readawrite.ui.melridor.dateselector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.concurrent.TimeUnit

/**
 * What a release date selector opens with: [callerIdentifier] names the screen (and chapters) that
 * asked, so only that screen acts on the chosen time, and [timeInMillis] is the time it starts at.
 */
@Parcelize
data class ReleaseChapterDateSelectorInitialData(
    val callerIdentifier: CallerIdentifier,
    val timeInMillis: Long = getTimeIntervalRoundUp(),
) : Parcelable {

    /** The screen that opened the selector. */
    sealed class CallerIdentifier : Parcelable {
        /** The chapter list of the summary screen, for chapter [chapterGuid]. */
        @Parcelize
        data class SummaryInfo(val chapterGuid: String) : CallerIdentifier()

        /** The chapter management screen, for the chapters [chapterGuids] selected there. */
        @Parcelize
        data class ManageChapters(val chapterGuids: List<String>) : CallerIdentifier()

        /** The publish dialog of chat chapter [chapterGuid]. */
        @Parcelize
        data class PublishChatDialog(val chapterGuid: String) : CallerIdentifier()
    }

    companion object {
        /** Release times are picked in steps of this length. */
        private val INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(15)

        /** The present time rounded up to the next step; a release can't be set earlier. */
        @JvmStatic
        fun getTimeIntervalRoundUp(): Long {
            val now = System.currentTimeMillis()
            return (now / INTERVAL_MILLIS + 1) * INTERVAL_MILLIS
        }
    }
}
