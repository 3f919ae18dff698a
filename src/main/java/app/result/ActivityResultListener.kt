package app.result

import android.content.Intent

/**
 * Receives the result of an activity started through an ActivityResultBinder's launcher.
 */
interface ActivityResultListener {
    fun onResult(resultCode: Int, data: Intent?)
}
