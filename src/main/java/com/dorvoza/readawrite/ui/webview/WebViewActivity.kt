/*
 * Builds its layout in code: a vertical LinearLayout with the toolbar on top and a frame below
 * that takes the remaining height. Every start and open helper in the companion goes through
 * createIntent, so the extras written there are the ones onCreate reads back. The fragment is
 * added only on a fresh start; after recreation the fragment manager restores it into the same
 * container id. setFullscreen is the VideoHost hook, and it changes the toolbar and the window
 * flag together.
 */
package com.dorvoza.readawrite.ui.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import browser.VideoHost
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.BaseActivity

/**
 * Screen for one web page: a toolbar with the page title over a [WebViewFragment]. The intent's
 * address and in-app flag become the fragment's arguments. A full-screen video hides the toolbar
 * and the status bar.
 */
class WebViewActivity : BaseActivity(), VideoHost {

    /**
     * Kept so setFullscreen can hide it; while it is null, setFullscreen changes only the window
     * flag.
     */
    private var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bar = Toolbar(this)
        toolbar = bar
        val container = FrameLayout(this).apply { id = R.id.webViewActivityContainer }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // A height of 0 with weight 1 makes the container fill whatever height the toolbar
            // leaves.
            addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        // The screen's own toolbar replaces a theme's action bar.
        supportActionBar?.hide()
        // A missing title becomes an empty string; only the start overload that takes a title sets
        // this extra.
        bar.title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        bar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        bar.setNavigationOnClickListener { onBackPressed() }

        // On recreation the restored fragment already sits in the container, and replacing it
        // would discard it.
        if (savedInstanceState == null) {
            val url = intent.getStringExtra(EXTRA_URL).orEmpty()
            // Defaults to false when the intent does not carry the flag.
            val openInApp = intent.getBooleanExtra(EXTRA_OPEN_IN_APP, false)
            supportFragmentManager.beginTransaction()
                .replace(R.id.webViewActivityContainer, WebViewFragment.newInstance(url, openInApp), TAG_WEB_VIEW)
                .commit()
        }
    }

    override fun setFullscreen(fullscreen: Boolean) {
        toolbar?.visibility = if (fullscreen) View.GONE else View.VISIBLE
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    companion object {
        private const val EXTRA_URL = "webview_url"
        private const val EXTRA_OPEN_IN_APP = "openWebViewInApp"
        private const val EXTRA_TITLE = "webview_title"
        private const val TAG_WEB_VIEW = "WebViewFragment"

        /** The intent for url; openInApp keeps the site's other links inside the app. */
        @JvmStatic
        fun createIntent(context: Context, url: String, openInApp: Boolean): Intent =
            Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_OPEN_IN_APP, openInApp)
                // A context that is not an activity has no task to start into, so the new-task
                // flag is added.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

        @JvmStatic
        fun start(context: Context, url: String, openInApp: Boolean) {
            context.startActivity(createIntent(context, url, openInApp))
        }

        /** Opens url in the app under a toolbar title. */
        @JvmStatic
        fun start(context: Context, url: String, title: String) {
            // Always opens in the app, because this call passes openInApp as true.
            context.startActivity(createIntent(context, url, true).putExtra(EXTRA_TITLE, title))
        }

        /**
         * JvmOverloads gives Java callers a two-argument form in which openInApp is false.
         */
        @JvmStatic
        @JvmOverloads
        fun open(context: Context, url: String, openInApp: Boolean = false) {
            start(context, url, openInApp)
        }
    }
}
