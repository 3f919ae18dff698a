package browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

/**
 * Chrome client that shows a page's full-screen video over the host's window and answers a
 * page's file input with the system file chooser. Bind it to a host while the host's view exists
 * and unbind it (bind(null)) when the view goes.
 */
open class FullscreenChromeClient : WebChromeClient() {

    private var host: FullscreenHost? = null
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /** The web view this client is set on, kept by [FullscreenWebView]. */
    internal var webView: FullscreenWebView? = null

    /** Binding null leaves full screen and cancels a pending file choice. */
    fun bind(host: FullscreenHost?) {
        if (host == null) {
            onHideCustomView()
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
        this.host = host
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        val decor = host?.getActivity()?.window?.decorView as? FrameLayout
        if (view == null || decor == null || customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        customView = view
        customViewCallback = callback
        decor.addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        webView?.callback?.onToggled(true)
    }

    override fun onHideCustomView() {
        val view = customView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        customView = null
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        webView?.callback?.onToggled(false)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        val currentHost = host ?: return false
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback
        val intent = fileChooserParams?.createIntent()
            ?: Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        return try {
            currentHost.startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE)
            true
        } catch (_: ActivityNotFoundException) {
            this.filePathCallback = null
            false
        }
    }

    /**
     * Hands a file chooser result to the page. True when the request was this client's, so the
     * host need not handle it.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE) return false
        val uris = if (resultCode == Activity.RESULT_OK) FileChooserParams.parseResult(resultCode, data) else null
        filePathCallback?.onReceiveValue(uris)
        filePathCallback = null
        return true
    }

    companion object {
        const val FILE_CHOOSER_REQUEST_CODE = 4101
    }
}
