package profile.webtoon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.access.ServiceLocator
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.webview.WebViewFragment
import home.ActionListener

/**
 * An author's page with the works they publish, shown in an in-app web page. Without an author
 * id it shows the signed-in user's own page.
 */
class ItemActionView : Fragment(), ActionListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = R.id.itemActionViewContainer }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.itemActionViewContainer) == null) {
            val authorId = arguments?.getString(ARG_AUTHOR_ID)
                ?: ServiceLocator.getUserService().getUser()?.getUserId()
                ?: ""
            childFragmentManager.beginTransaction()
                .replace(R.id.itemActionViewContainer, WebViewFragment.newInstance(pageUrl(authorId), true))
                .commit()
        }
    }

    override fun onAction() {
        (childFragmentManager.findFragmentById(R.id.itemActionViewContainer) as? ActionListener)?.onAction()
    }

    companion object {
        private const val ARG_AUTHOR_ID = "author_id"

        private fun pageUrl(authorId: String) =
            "https://www.pages.example/?action=user_page&user_id_publisher=$authorId"

        @JvmStatic
        @JvmOverloads
        fun newInstance(authorId: String? = null): ItemActionView = ItemActionView().apply {
            arguments = Bundle().apply { putString(ARG_AUTHOR_ID, authorId) }
        }
    }
}
