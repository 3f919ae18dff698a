package activityresult

import android.content.Intent

/**
 * Receives the result of an activity started through an ActivityResultHost.
 */
fun interface ActivityResultCallback {
    fun onActivityResult(resultCode: Int, data: Intent?)
}
