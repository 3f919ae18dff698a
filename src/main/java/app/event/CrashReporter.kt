package app.event

import android.util.Log

/**
 * Records handled errors with the signed-in user they happened for.
 */
object CrashReporter {

    private const val TAG = "CrashReporter"

    @Volatile
    private var userLabel: String? = null

    /**
     * Attaches the user to later reports; null values clear it.
     */
    @JvmStatic
    fun setUser(username: String?, userId: String?) {
        userLabel = if (username == null && userId == null) null else "$username ($userId)"
    }

    @JvmStatic
    fun logException(throwable: Throwable) {
        Log.e(TAG, prefix() + (throwable.message ?: throwable.javaClass.name), throwable)
    }

    @JvmStatic
    fun logError(message: String, throwable: Throwable?) {
        Log.e(TAG, prefix() + message, throwable)
    }

    private fun prefix(): String = userLabel?.let { "[$it] " } ?: ""
}
