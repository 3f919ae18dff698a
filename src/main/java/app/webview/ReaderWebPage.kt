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
import app.access.ServiceLocator
import app.event.AppContextHolder
import app.event.ReaderFontStyles
import app.synonex.ReaderViewModel
import com.dorvoza.readawrite.business.setting.getReaderFontFromIndex
import java.util.ArrayList

/**
 * A web page that shows a chapter's or an article's HTML inside a reader. It reports when the
 * page starts loading, fails, or a tag in it is picked, keeps the page's content height, and can
 * hand its touches to the reader.
 */
class ReaderWebPage private constructor(
    context: Context,
    private val readerViewModel: ReaderViewModel?,
    private val host: Any?,
    private val savedContentHeight: Int,
    private val isChapter: Boolean,
) {

    /** Hears the page's loading and the tags picked in it. */
    interface PageLoadListener {
        fun onLoadStarted()
        fun onLoadFailed()
        fun onTagSelected(positions: ArrayList<Int>, articleId: Int, isManualClick: Boolean)
    }

    /** The web view the content is drawn in. */
    val webView: WebView = WebView(context)

    var pageLoadListener: PageLoadListener? = null

    /** The height of the loaded page in pixels; 0 before it is laid out. */
    val contentHeight: Int
        get() = webView.contentHeight

    /** The web view's place from the top of its parent. */
    val y: Float
        get() = webView.y

    private var touchHandler: ((View, MotionEvent) -> Boolean)? = null

    /** Shows each new html the reader's content gets. */
    private val htmlListener: (String?) -> Unit = { html -> if (html != null) load(html) }

    /** A reader's chapter page; savedContentHeight is the content height kept from before. */
    constructor(
        activity: Activity?,
        readerViewModel: ReaderViewModel,
        host: Any?,
        savedContentHeight: Int,
        isChapter: Boolean,
    ) : this(activity ?: AppContextHolder.getInstance().getContext(), readerViewModel, host, savedContentHeight, isChapter)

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
                pageLoadListener?.onLoadStarted()
            }

            @Suppress("OverridingDeprecatedMember", "DEPRECATION")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                pageLoadListener?.onLoadFailed()
            }
        }
        if (savedContentHeight > 0) {
            webView.minimumHeight = savedContentHeight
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

    /** Shows the given HTML; a reader's chapter shows in the user's font, text size, line spacing and theme. */
    fun load(html: String) {
        val page = if (readerViewModel != null) readerPage(html) else html
        webView.loadDataWithBaseURL(null, page, "text/html", "utf-8", null)
    }

    /** The chapter's HTML in a page styled by the signed-in user's reader settings (the defaults without one). */
    private fun readerPage(html: String): String {
        val user = ServiceLocator.getUserService().getUser()
        val font = getReaderFontFromIndex(user?.fontType ?: -1)
        val size = user?.fontSize?.takeIf { it > 0 } ?: 100
        val lineHeight = user?.lineSpaceMultiplier ?: 1.05f
        val theme = THEMES.getOrElse(user?.theme ?: 0) { THEMES[0] }
        return "<html><head><style>${ReaderFontStyles.getFontFaceCss()}\n$THEME_CSS\n" +
            "body{font-size:$size%;line-height:$lineHeight;}</style></head>" +
            ReaderFontStyles.bodyTag(font, theme) + html + "</body></html>"
    }

    private companion object {
        /** The body class of each reading theme, by the theme number the user record keeps. */
        val THEMES = listOf("light", "dark", "sepia", "night")

        /** The page colours of each reading theme. */
        const val THEME_CSS = "body.light{background:#ffffff;color:#212121;}" +
            "body.dark{background:#303030;color:#e0e0e0;}" +
            "body.sepia{background:#f4ecd8;color:#5b4636;}" +
            "body.night{background:#000000;color:#9e9e9e;}"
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
