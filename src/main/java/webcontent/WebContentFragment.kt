package webcontent

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.webview.WebViewFragment
import home.ActionListener
import kotlinx.parcelize.Parcelize

/**
 * Main screen tab that shows the web site's section for one kind of content (web novels,
 * webtoons or comics) in an in-app web page.
 */
class WebContentFragment : Fragment(), ActionListener {

    /** The kinds of content a tab can show; [page] names the site's section. */
    sealed class ContentType(val page: String) : Parcelable {
        @Parcelize
        object WebNovel : ContentType("webnovel")

        @Parcelize
        object WebToon : ContentType("webtoon")

        @Parcelize
        object Comic : ContentType("comic")
    }

    private val contentType: ContentType
        get() = arguments?.getParcelable(ARG_CONTENT_TYPE) ?: ContentType.WebNovel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = R.id.webContentContainer }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child manager restores the page it had.
        if (childFragmentManager.findFragmentById(R.id.webContentContainer) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.webContentContainer, WebViewFragment.newInstance(urlFor(contentType), true))
                .commit()
        }
    }

    /** Choosing the tab again goes back to the top of the page. */
    override fun onAction() {
        (childFragmentManager.findFragmentById(R.id.webContentContainer) as? ActionListener)?.onAction()
    }

    companion object COMPANION {
        private const val ARG_CONTENT_TYPE = "contentType"
        private const val SITE_URL = "https://www.webcomic.example/"

        fun create(contentType: ContentType): WebContentFragment = WebContentFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_CONTENT_TYPE, contentType) }
        }

        private fun urlFor(contentType: ContentType): String = "$SITE_URL?action=${contentType.page}"
    }
}
