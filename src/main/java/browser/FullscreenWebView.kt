package browser

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import sheet.ActionSheetCallback

/**
 * WebView that reports when a page's video enters or leaves full screen. The report comes from
 * its [FullscreenChromeClient], which learns this view when it is set as the chrome client.
 */
class FullscreenWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    /** Told true when a video goes full screen and false when it returns. */
    var callback: ActionSheetCallback? = null

    override fun setWebChromeClient(client: WebChromeClient?) {
        (webChromeClient as? FullscreenChromeClient)?.webView = null
        super.setWebChromeClient(client)
        (client as? FullscreenChromeClient)?.webView = this
    }
}
