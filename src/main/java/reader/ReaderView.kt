package reader

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.synonex.ReaderViewModel

/** Text size of the content in sp before any change. */
private const val DEFAULT_FONT_SIZE_SP = 18f

/** Line spacing multiplier before any change. */
private const val DEFAULT_LINE_SPACE = 1.4f

/**
 * Shows a chapter's content inside a list row: in a web view (web mode) or as plain text. touch
 * hears touches on the content (for example to open a tapped image). isLoading is true until the
 * content has been laid out once; the listener hears onStart and onLoaded around that.
 */
@SuppressLint("ViewConstructor")
class ReaderView(
    private val activity: Activity?,
    context: Context,
    private val readerViewModel: ReaderViewModel,
    private val isInList: Boolean,
    private val touch: View.OnTouchListener?,
    private val isWebMode: Boolean
) : FrameLayout(context) {

    /** Hears the content load. */
    interface OnLoadedListener {
        fun onParagraphsLoaded(list: ArrayList<Int>, selectedParagraph: Int, b: Boolean)

        fun onLoaded()

        fun onStart()
    }

    private var listener: OnLoadedListener? = null
    private var loading = true
    private var pendingScroll = false
    private var fontSizeSp = DEFAULT_FONT_SIZE_SP
    private var lineSpace = DEFAULT_LINE_SPACE
    private val webView: WebView? = if (isWebMode) WebView(context) else null
    private val textView: TextView? = if (isWebMode) null else TextView(context)

    /** Set while paragraph comments are shown: a list scroll then cancels their timer. */
    var scrollListenerToCancelTimerCommentInParagraph: RecyclerView.OnScrollListener? = null

    init {
        val content: View = webView ?: textView!!
        content.setOnTouchListener(touch)
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                onContentLoaded()
            }
        }
        post { load() }
    }

    fun setOnLoadedListener(listener: OnLoadedListener) {
        this.listener = listener
    }

    fun isLoading(): Boolean = loading

    /** Whether a scroll position waits to be restored after the next layout. */
    fun setPendingScroll(pending: Boolean) {
        pendingScroll = pending
    }

    fun isPendingScroll(): Boolean = pendingScroll

    fun applyFontSize() {
        fontSizeSp = if (fontSizeSp >= DEFAULT_FONT_SIZE_SP * 2) DEFAULT_FONT_SIZE_SP else fontSizeSp + 2f
        load()
    }

    fun applyFont() = load()

    fun applyLineSpace() = load()

    private fun load() {
        loading = true
        listener?.onStart()
        val html = readerViewModel.contentHtml ?: ""
        if (webView != null) {
            val style = "<style>body{font-size:${fontSizeSp}px;line-height:$lineSpace;}</style>"
            webView.loadDataWithBaseURL(null, style + html, "text/html", "utf-8", null)
        } else {
            textView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeSp)
            textView?.setLineSpacing(0f, lineSpace)
            textView?.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
            onContentLoaded()
        }
    }

    private fun onContentLoaded() {
        loading = false
        listener?.onLoaded()
    }
}
