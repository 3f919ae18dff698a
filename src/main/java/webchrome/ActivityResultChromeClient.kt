package webchrome

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment

/**
 * A chrome client that lets a web page pick files: the page's file chooser is started for a
 * result from the attached fragment, which passes its results to [handleActivityResult]. While
 * no fragment is attached the page gets no file chooser.
 */
open class ActivityResultChromeClient : WebChromeClient() {

    private var fragment: Fragment? = null

    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /** Attaches the fragment showing the web view; null detaches it (when its view goes). */
    fun attachFragment(fragment: Fragment?) {
        this.fragment = fragment
    }

    override fun onShowFileChooser(
        webView: WebView?,
        callback: ValueCallback<Array<Uri>>?,
        params: FileChooserParams?,
    ): Boolean {
        val host = fragment ?: return false
        val chooserParams = params ?: return false
        // A chooser still open is answered with nothing, as the page expects one answer per call.
        filePathCallback?.onReceiveValue(null)
        filePathCallback = callback
        return try {
            host.startActivityForResult(chooserParams.createIntent(), REQUEST_CODE_FILE_CHOOSER)
            true
        } catch (e: ActivityNotFoundException) {
            filePathCallback = null
            false
        }
    }

    /**
     * Hands a file chooser's result to the page and returns true; any other request is not this
     * client's and returns false. A cancelled chooser gives the page no files.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER) return false
        filePathCallback?.onReceiveValue(FileChooserParams.parseResult(resultCode, data))
        filePathCallback = null
        return true
    }

    companion object {
        const val REQUEST_CODE_FILE_CHOOSER = 4321
    }
}
