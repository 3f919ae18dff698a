package app.facebook

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.access.ResultCallback
import app.event.AppContextHolder
import app.util.BrowserHelper
import com.dorvoza.readawrite.R

/**
 * Facebook login and sharing. The Facebook SDK is not part of this build: sharing goes through
 * the Facebook app, or its web share page, and a login can only use a token already stored.
 */
class AppInitializer(private val browser: BrowserHelper) {

    /**
     * What a share produced; postId is null because the share runs in another app.
     */
    class ShareResult(val postId: String?)

    /**
     * The stored Facebook access token, or null when the user has not logged in with Facebook.
     */
    val facebookToken: String?
        get() = AppContextHolder.getInstance().getContext()
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, null)

    /**
     * Makes this the instance getInstance returns.
     */
    fun run() {
        current = this
    }

    /**
     * Reports the stored token; with none stored the login fails, since logging in needs the
     * Facebook SDK.
     */
    fun loginWithFacebook(activity: Activity?, callback: FacebookLoginCallback) {
        val token = facebookToken
        if (!token.isNullOrBlank()) {
            callback.onAccessTokenReady(token)
            return
        }
        val context = activity ?: AppContextHolder.getInstance().getContext()
        callback.onLoginFailed(context.getString(R.string.facebook_login_unavailable))
    }

    /**
     * Shares url in the Facebook app, or on Facebook's web share page when the app is missing.
     * The result arrives once the share screen has been opened.
     */
    fun shareToFacebook(activity: Activity?, url: String, callback: ResultCallback<ShareResult>) {
        if (activity == null || activity.isFinishing) {
            callback.onFailure(-1, "no activity", null)
            return
        }
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
            setPackage(FACEBOOK_PACKAGE)
        }
        try {
            activity.startActivity(intent)
            callback.onSuccess(ShareResult(null))
        } catch (e: ActivityNotFoundException) {
            val shareUrl = "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(url)
            if (browser.openInBrowser(shareUrl)) {
                callback.onSuccess(ShareResult(null))
            } else {
                callback.onFailure(-1, "no app can share the link", e)
            }
        }
    }

    companion object {
        private const val PREFS = "facebook"
        private const val KEY_TOKEN = "access_token"
        private const val FACEBOOK_PACKAGE = "com.facebook.katana"

        @Volatile
        private var current: AppInitializer? = null

        /**
         * Creates the shared instance once, at application start.
         */
        @JvmStatic
        fun initialize(context: Context) {
            if (current == null) {
                current = AppInitializer(BrowserHelper.getInstance(context.applicationContext))
            }
        }

        @JvmStatic
        fun getInstance(): AppInitializer {
            current?.let { return it }
            initialize(AppContextHolder.getInstance().getContext())
            return current!!
        }
    }
}
