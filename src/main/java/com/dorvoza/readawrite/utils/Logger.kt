package com.dorvoza.readawrite.utils

import android.util.Log

/**
 * Debug logging for screens; one-argument forms use the app tag.
 */
object Logger {

    private const val TAG = "ReadAWrite"

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
