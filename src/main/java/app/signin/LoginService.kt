package app.signin

import android.app.Activity
import android.content.Intent
import activityresult.ActivityResultHost

/**
 * Google sign-in. The Google sign-in library is not part of this build: the account picker is
 * started through the request's launcher when it has one, and the id token it gives back is
 * reported; anything else answers null, which callers treat as a cancel.
 */
class LoginService {

    fun signIn(activity: Activity, request: SignInRequest, onResult: (String?) -> Unit) {
        val host = request as? ActivityResultHost
        val launcher = host?.launcher
        if (activity.isFinishing || host == null || launcher == null) {
            onResult(null)
            return
        }
        host.callback = activityresult.ActivityResultCallback { resultCode, data ->
            host.callback = null
            onResult(if (resultCode == Activity.RESULT_OK) data?.getStringExtra(EXTRA_ID_TOKEN) else null)
        }
        try {
            launcher.launch(Intent(ACTION_SIGN_IN).setPackage(activity.packageName))
        } catch (e: RuntimeException) {
            host.callback = null
            onResult(null)
        }
    }

    companion object {
        const val ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
        const val EXTRA_ID_TOKEN = "id_token"
    }
}
