package app.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.R
import android.webkit.WebViewClient
import app.event.AppContextHolder
import app.synonex.ReaderViewModel
import java.util.ArrayList

/**
 * A web page that shows a chapter's or an article's HTML inside a reader. It reports when the
 * page starts loading, fails, or a tag in it is picked, keeps the page's content height, and can
 * hand its touches to the reader.
 */
class DialogState private constructor(
    context: Context,
    private val readerViewModel: ReaderViewModel?,
    private val host: Any?,
    private val selectedIndex: Int,
    private val isChapter: Boolean,
) {

    /** Hears the page's loading and the tags picked in it. */
    interface TagPopupListener {
        fun onLoadStarted()
        fun onLoadFailed()
        fun onTagSelected(positions: ArrayList<Int>, articleId: Int, isManualClick: Boolean)
    }

    /** The web view the content is drawn in. */
    val webView: WebView = WebView(context)

    var onLoadedListener: TagPopupListener? = null

    /** The height of the loaded page in pixels; 0 before it is laid out. */
    val contentHeight: Int
        get() = webView.contentHeight

    /** The web view's place from the top of its parent. */
    val y: Float
        get() = webView.y

    private var touchHandler: ((View, MotionEvent) -> Boolean)? = null

    /** Shows each new html the reader's content gets. */
    private val htmlListener: (String?) -> Unit = { html -> if (html != null) load(html) }

    /** A reader's chapter page; selectedIndex is the content height kept from before. */
    constructor(
        activity: Activity?,
        readerViewModel: ReaderViewModel,
        host: Any?,
        selectedIndex: Int,
        isChapter: Boolean,
    ) : this(activity ?: AppContextHolder.getInstance().getContext(), readerViewModel, host, selectedIndex, isChapter)

    /** An article's page shown in its detail screen. */
    constructor(
        activity: Activity?,
        context: Context,
        content: Any?,
        isChapter: Boolean,
        host: Any?,
        isPreview: Boolean,
    ) : this(activity ?: context, null, host, 0, isChapter && !isPreview)

    init {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: android.graphics.Bitmap?) {
                onLoadedListener?.onLoadStarted()
            }

            @Suppress("OverridingDeprecatedMember", "DEPRECATION")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                onLoadedListener?.onLoadFailed()
            }
        }
        if (selectedIndex > 0) {
            webView.minimumHeight = selectedIndex
        }
        readerViewModel?.contentHtml?.let { load(it) }
        readerViewModel?.addContentListener(htmlListener)
        attachToHost()
    }

    /** In a reader screen the page goes into the screen's content area, under the list. */
    private fun attachToHost() {
        val container = (host as? Fragment)?.view?.findViewById<ViewGroup>(R.id.readerContentContainer) ?: return
        (webView.parent as? ViewGroup)?.removeView(webView)
        container.addView(webView, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /** Stops hearing the reader's content and takes the page off the screen. */
    fun release() {
        readerViewModel?.removeContentListener(htmlListener)
        (webView.parent as? ViewGroup)?.removeView(webView)
    }

    /** Shows the given HTML. */
    fun load(html: String) {
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    /** Turns the page's own touch handling on or off. */
    fun setEnabled(enabled: Boolean) {
        webView.isEnabled = enabled
    }

    /** Sends the page's touches to [handler] first; a true result consumes the touch. */
    @SuppressLint("ClickableViewAccessibility")
    fun setOnTouchWebView(handler: (View, MotionEvent) -> Boolean) {
        touchHandler = handler
        webView.setOnTouchListener { view, event -> touchHandler?.invoke(view, event) ?: false }
    }
}
