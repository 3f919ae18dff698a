package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import app.event.AnalyticsLogger

/**
 * Opens web addresses in the browser, and the app's own store page.
 */
class BrowserHelper private constructor(private val context: Context) {

    /**
     * Opens url in the browser; false when nothing can open it.
     */
    fun openInBrowser(url: String): Boolean = openUrl(context, url)

    companion object {

        @JvmStatic
        fun getInstance(context: Context): BrowserHelper = BrowserHelper(context)

        /**
         * Opens url with whatever app handles it; a string without a scheme is taken as https.
         * False when nothing can open it.
         */
        @JvmStatic
        fun openUrl(context: Context, url: String): Boolean {
            val uri = Uri.parse(url).let { if (it.scheme == null) Uri.parse("https://$url") else it }
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return try {
                context.startActivity(intent)
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
        }

        @JvmStatic
        fun open(context: Context, url: String): Boolean = openUrl(context, url)

        /**
         * Opens url, noting source (what the link was for) in the log.
         */
        @JvmStatic
        fun open(context: Context, source: String, url: String): Boolean {
            AnalyticsLogger.log(source, url)
            return openUrl(context, url)
        }

        /**
         * Opens the app's page in the store, e.g. to update it: the market app when there is one,
         * the web store otherwise.
         */
        @JvmStatic
        fun open(activity: Activity) {
            val packageName = activity.packageName
            if (!openUrl(activity, "market://details?id=$packageName")) {
                openUrl(activity, "https://play.google.com/store/apps/details?id=$packageName")
            }
        }

        /**
         * The activity behind a context wrapper, or the context itself when there is none.
         */
        @JvmStatic
        fun unwrapContext(context: Context): Context {
            var current: Context = context
            while (current !is Activity && current is ContextWrapper) {
                current = current.baseContext ?: break
            }
            return current
        }
    }
}
