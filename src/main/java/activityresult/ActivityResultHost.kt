package activityresult

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.signin.SignInRequest

/**
 * A screen's registered launcher for activity results, and the callback the next result goes
 * to. A sign-in flow starts its activity with launcher and hears back through callback.
 */
interface ActivityResultHost : SignInRequest {
    var callback: ActivityResultCallback?
    var launcher: ActivityResultLauncher<Intent>?
}
