/*
 * Sends diagnostic messages to the Android log under a given tag, or under the default tag when
 * only a message is given; the methods differ only in the log level they write at.
 */
package app.event

import android.util.Log

/**
 * Diagnostic logging by tag; the one-argument forms log under the default tag.
 */
object AnalyticsLogger {

    private const val DEFAULT_TAG = "ReadAWrite"

    @JvmStatic
    fun log(message: String) {
        Log.d(DEFAULT_TAG, message)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    /**
     * Unlike the two-argument log, which writes at debug level, this writes at info level, the
     * same as info.
     */
    @JvmStatic
    fun logWithTag(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
