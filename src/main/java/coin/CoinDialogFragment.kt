/*
 * Shows a web page inside a dialog. newInstance stores the initial data as a parcelable argument,
 * and each lifecycle step reads it back through initialData. onCreate picks a titleless
 * full-screen theme when the data asks for one. onCreateView builds a bare WebView with JavaScript
 * on. onViewCreated sets the title and loads the data's url, and dismisses the dialog when there
 * is no url.
 */
package coin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import com.dorvoza.readawrite.ui.reader.detail.view.MebCoinDialogInitialData

/**
 * Dialog that shows the coin page of its initial data, where the user buys coins.
 */
class CoinDialogFragment : DialogFragment() {

    private val initialData: MebCoinDialogInitialData?
        get() = arguments?.getParcelable(KEY_INITIAL_DATA)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it runs here; null data or
        // isFullScreen false keeps the default dialog style.
        if (initialData?.isFullScreen == true) {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_DeviceDefault_Light_NoActionBar)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return WebView(inflater.context).apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialData?.title?.let { dialog?.setTitle(it) }
        // A dialog without data has nothing to show and closes.
        val url = initialData?.url ?: return dismissAllowingStateLoss()
        // Loads only on first creation; a recreated fragment skips the load.
        if (savedInstanceState == null) (view as WebView).loadUrl(url)
    }

    companion object {
        private const val KEY_INITIAL_DATA = "initialData"

        @JvmStatic
        fun newInstance(initialData: MebCoinDialogInitialData): CoinDialogFragment =
            CoinDialogFragment().apply {
                arguments = Bundle().apply { putParcelable(KEY_INITIAL_DATA, initialData) }
            }
    }
}
