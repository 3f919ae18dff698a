package app.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Picks a picture from the device through a screen's registered result launcher; the picture's
 * address reaches onPicked, or null when none was picked.
 */
class ImagePicker {

    fun register(context: Context?, binder: ActivityResultBinder, onPicked: (Uri?) -> Unit) {
        context ?: return
        binder.callback = object : ActivityResultListener {
            override fun onResult(resultCode: Int, data: Intent?) {
                onPicked(if (resultCode == Activity.RESULT_OK) data?.data else null)
            }
        }
        binder.launcher?.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
    }
}
