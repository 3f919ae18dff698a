/*
 * Builds its views in code: a name line above a RecyclerView that shows the adapter's items. Once
 * the view exists, it asks the article service for page 1 of the author page. The reply fills the
 * name, the activity title and the article list, or puts the error text in the name line. Both
 * reply handlers do nothing once the view is gone, and onAction scrolls the list back to its first
 * item.
 */
package profile.webtoon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterUtils
import app.access.ServiceLocator
import app.renvevio.ArticleItem
import app.renvevio.ItemLayoutType
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.Article
import com.dorvoza.readawrite.dataaccess.webservice.authorapi.UserGetAuthorPageData
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import home.ActionListener

/**
 * An author's page with the works they publish: the writer page the web API answers for the
 * author id (a pen name's guid or a publisher's user id), its name above its articles. Without an
 * author id it shows the signed-in user's own page.
 */
class AuthorPageFragment : Fragment(), ActionListener {

    private val adapter = AdapterUtils()
    private var nameText: TextView? = null
    private var list: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 16dp turned into pixels, e.g. a density of 2.0 gives 32 px of padding on each side of
        // the name.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            id = R.id.itemActionViewContainer
            orientation = LinearLayout.VERTICAL
            nameText = TextView(context).apply {
                id = R.id.authorPageName
                textSize = 20f
                setPadding(padding, padding, padding, padding)
            }
            list = RecyclerView(context).apply {
                id = R.id.authorPageArticles
                layoutManager = LinearLayoutManager(context)
                adapter = this@AuthorPageFragment.adapter
            }
            addView(nameText)
            // A height of 0 with weight 1 lets the list take all the height left below the name
            // line.
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The id comes from the arguments, else from the signed-in user; with neither, an empty id
        // is still sent to the service.
        val authorId = arguments?.getString(ARG_AUTHOR_ID)
            ?: ServiceLocator.getUserService().getUser()?.getUserId()
            ?: ""
        // The first page of the writer page's articles (the web API's page size for it).
        ServiceLocator.getArticleService().loadAuthorPage(authorId, 1, null, object : BaseCallback<UserGetAuthorPageData>() {
            override fun onSuccess(responseBody: ResponseBody<UserGetAuthorPageData>) {
                // The reply can arrive after the view was destroyed; returning then keeps it from
                // writing into views no longer shown.
                if (getView() == null) return
                val page = responseBody.data
                nameText?.text = page?.author_name
                // The activity title changes only when the reply has a name, so a missing name
                // leaves the previous title in place.
                page?.author_name?.let { activity?.title = it }
                // Each returned entry is wrapped as an Article in a LIST-layout item; a missing
                // list shows an empty page.
                adapter.setItems(page?.article_list.orEmpty().map { ArticleItem(Article(it), ItemLayoutType.LIST) })
            }

            override fun onFailure(responseBody: ResponseBody<UserGetAuthorPageData>, cause: Throwable?) {
                if (getView() == null) return
                // The error text takes the name's place: the server's status message first, else
                // the cause's message.
                nameText?.text = responseBody.status?.message ?: cause?.message
            }
        })
    }

    /** Back to the top of the page. */
    override fun onAction() {
        list?.scrollToPosition(0)
    }

    companion object {
        private const val ARG_AUTHOR_ID = "author_id"

        @JvmStatic
        @JvmOverloads
        fun newInstance(authorId: String? = null): AuthorPageFragment = AuthorPageFragment().apply {
            // A null id is stored as null, so onViewCreated falls back to the signed-in user.
            arguments = Bundle().apply { putString(ARG_AUTHOR_ID, authorId) }
        }
    }
}
