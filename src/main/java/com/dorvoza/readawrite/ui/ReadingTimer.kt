package com.dorvoza.readawrite.ui

import android.os.SystemClock

/**
 * Counts the time a screen is read: it runs between resume and pause, and adds up over several
 * resumes.
 */
class ReadingTimer {
    private var totalMillis = 0L
    private var startedAt = -1L

    fun resume() {
        if (startedAt < 0) startedAt = SystemClock.elapsedRealtime()
    }

    fun pause() {
        if (startedAt >= 0) {
            totalMillis += SystemClock.elapsedRealtime() - startedAt
            startedAt = -1L
        }
    }

    /** Time read so far, counting the running stretch. */
    fun elapsedMillis(): Long =
        totalMillis + if (startedAt >= 0) SystemClock.elapsedRealtime() - startedAt else 0L
}
