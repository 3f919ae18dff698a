package common

import android.util.Log

/**
 * Logs what the web page screen does with embedded videos and pages.
 */
object VideoLogger {

    @JvmStatic
    fun log(tag: String, message: String?) {
        Log.d(tag, message ?: "")
    }
}
