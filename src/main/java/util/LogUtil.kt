package util

import android.util.Log

/**
 * Debug logging under one tag.
 */
object LogUtil {
    private const val TAG = "ReadAWrite"

    @JvmStatic
    fun log(message: String?) {
        Log.d(TAG, message ?: "null")
    }
}
