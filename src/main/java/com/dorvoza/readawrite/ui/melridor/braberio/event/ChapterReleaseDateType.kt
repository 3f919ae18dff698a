package com.dorvoza.readawrite.ui.melridor.braberio.event

/** How chosen chapters are released: all at one time, or one every few days. */
sealed class ChapterReleaseDateType {
    object ReleaseAtTheSameTime : ChapterReleaseDateType()

    /** Each chapter comes [days] after the one before it. */
    data class ReleaseEveryGivenDay(val days: DayStep) : ChapterReleaseDateType()

    enum class DayStep(val value: Int) {
        ONE_DAY(1),
        TWO_DAYS(2),
        THREE_DAYS(3),
        SEVEN_DAYS(7)
    }
}
