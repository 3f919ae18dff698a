package app.linelogin

import android.app.Activity
import android.content.Context
import app.event.AppContextHolder
import app.login.LoginError

/**
 * LINE login. The LINE SDK is not part of this build: a login can only use the access token
 * already stored, and without one it fails.
 */
class LineLoginManager private constructor() {

    /** Hears how a login started with startLogin ended. */
    interface LineLoginListener {
        fun onLoginSuccess(data: LineUserProfile)
        fun onLoginFailure(failure: LoginError)
    }

    /**
     * The stored LINE access token, or null when the user has not logged in with LINE.
     */
    val accessToken: String?
        get() = prefs().getString(KEY_TOKEN, null)

    /**
     * Logs in with LINE, answering through listener. requestCode is the code the login screen
     * would answer under.
     */
    fun startLogin(activity: Activity, requestCode: Int, listener: LineLoginListener) {
        if (activity.isFinishing) {
            listener.onLoginFailure(LoginError.Cancelled)
            return
        }
        val token = accessToken
        if (token.isNullOrBlank()) {
            listener.onLoginFailure(LoginError.Internal)
        } else {
            listener.onLoginSuccess(LineUserProfile(token))
        }
    }

    private fun prefs() = AppContextHolder.getInstance().getContext()
        .getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    companion object {
        private const val PREFS = "line_login"
        private const val KEY_TOKEN = "access_token"
        private val shared by lazy { LineLoginManager() }

        @JvmStatic
        fun getInstance(): LineLoginManager = shared
    }
}
