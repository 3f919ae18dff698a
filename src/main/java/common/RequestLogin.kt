package common

import android.app.Activity
import app.access.ObjectCallback
import app.access.ResultCallback
import app.access.ServiceLocator
import app.event.AnalyticsLogger

/**
 * Opens the login dialog, source naming what asked for it; the callback hears the new session
 * token, or the failure. A user already logged in gets onSuccess with the current token at once.
 */
fun Activity.requestLogin(source: String, callback: ResultCallback<String>) {
    val userService = ServiceLocator.getUserService()
    if (userService.isLoggedIn()) {
        callback.onSuccess(userService.getSessionToken() ?: "")
        return
    }
    AnalyticsLogger.log("requestLogin", source)
    userService.showLoginDialog(this, null, object : ObjectCallback<String> {
        override fun onSuccess(data: String?) {
            callback.onSuccess(data ?: "")
        }

        override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
            callback.onFailure(code, message, throwable)
        }

        override fun onServerMaintenance(message: String?) {
            callback.onFailure(0, message, null)
        }
    }, null)
}
