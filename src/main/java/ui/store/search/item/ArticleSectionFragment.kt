/*
 * Fills one list from a single web call chosen by the page's ArticleSource. show() is the only
 * path into rows: it drops excluded and guid-less articles, refreshes the adapter and, on the
 * shelf page, posts a ShelfPageEvent. A tap hands the guid to the parent SearchView and marks the
 * row when the view accepts it.
 */
package ui.store.search.item

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.access.ServiceLocator
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.common.BaseCallback
import com.dorvoza.readawrite.dataaccess.webservice.common.ResponseBody
import com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData
import com.dorvoza.readawrite.dataaccess.webservice.myapi.SearchArticleInSelsaNorData
import com.dorvoza.readawrite.dataaccess.webservice.myapi.SearchArticleInSelsaNorRequest
import com.dorvoza.readawrite.dataaccess.webservice.searchapi.SearchArticleData
import com.dorvoza.readawrite.dataaccess.webservice.searchapi.SearchArticleRequest
import eventbus.EventBus
import ui.store.search.ArticleSource
import ui.store.search.presenter.SearchView
import ui.store.search.viewmodel.ArticleSearchViewModel

/**
 * One page of the store search: the articles of the user's shelf, or the most read ones, less
 * those already in the list. Tapping an article picks it through the search dialog.
 */
class ArticleSectionFragment : Fragment() {

    private val rows = ArrayList<ArticleData>()
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val text = TextView(parent.context).apply {
                // 12 dp in pixels: at a density of 2.0 the padding is 24 px on each side.
                val pad = (12 * resources.displayMetrics.density).toInt()
                setPadding(pad, pad, pad, pad)
                setBackgroundResource(R.drawable.store_search_picked_row)
            }
            return object : RecyclerView.ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val article = rows[position]
            (holder.itemView as TextView).text = article.articleName
            // A row starts selected when its guid is already among the activity view model's
            // articleGuids. With no activity or no guid set, the comparison with true yields
            // false.
            holder.itemView.isSelected = activity?.let {
                ViewModelProvider(it).get(ArticleSearchViewModel::class.java).articleGuids?.contains(article.obriZa)
            } == true
            holder.itemView.setOnClickListener {
                val guid = article.obriZa ?: return@setOnClickListener
                // A parent that is not a SearchView counts as a refused pick.
                val picked = (parentFragment as? SearchView)?.addObriZa(guid) ?: false
                // A refused pick never clears the mark, so a selected row stays selected.
                holder.itemView.isSelected = picked || holder.itemView.isSelected
            }
        }

        override fun getItemCount(): Int = rows.size
    }

    /**
     * Arguments must be set, as newInstance does. A missing source falls back to the shelf, and
     * the stored enum name is read back with valueOf.
     */
    private val source: ArticleSource
        get() = ArticleSource.valueOf(requireArguments().getString(ARG_SOURCE) ?: ArticleSource.ARTICLE_FROM_MY_SHELF.name)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).also {
            it.layoutManager = LinearLayoutManager(inflater.context)
            it.adapter = adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view loads its list again.
        if (source == ArticleSource.ARTICLE_FROM_MY_SHELF) loadShelf() else loadPopular()
    }

    private fun show(articles: List<ArticleData>) {
        val excluded = activity?.let { ViewModelProvider(it).get(ArticleSearchViewModel::class.java).excludedGuids }.orEmpty()
        rows.clear()
        // Example: with A excluded, loading A, B and an article with no guid shows only B.
        rows += articles.filter { it.obriZa != null && it.obriZa !in excluded }
        adapter.notifyDataSetChanged()
        // Posted after every show(), empty ones included. An unauthenticated user or a failed call
        // gives ShelfPageEvent(false), whose shouldSwitchPage() is true.
        if (source == ArticleSource.ARTICLE_FROM_MY_SHELF) EventBus.post(ShelfPageEvent(rows.isNotEmpty()))
    }

    private fun loadShelf() {
        val users = ServiceLocator.getUserManager()
        // Without a session the page is shown empty at once, with no request.
        if (!users.isAuthenticated) {
            show(emptyList())
            return
        }
        ServiceLocator.getWebServiceManager().getMyAPI()
            .searchArticleInSelsaNor(SearchArticleInSelsaNorRequest(users.getSessionToken(), null, 1, PAGE_SIZE))
            .enqueue(object : BaseCallback<SearchArticleInSelsaNorData>() {
                override fun onSuccess(responseBody: ResponseBody<SearchArticleInSelsaNorData>) {
                    // The response can arrive after the fragment was removed; isAdded keeps a late
                    // one from filling the list.
                    if (isAdded) show(responseBody.getData()?.articleList.orEmpty())
                }

                override fun onFailure(responseBody: ResponseBody<SearchArticleInSelsaNorData>, cause: Throwable?) {
                    if (isAdded) show(emptyList())
                }
            })
    }

    private fun loadPopular() {
        // Only SORT_BY_VIEWS, PAGE_SIZE and page 1 are set; every other field is null or false.
        val request = SearchArticleRequest(
            null, null, null, null, null, null, null, null, null, null, null, null,
            SORT_BY_VIEWS, null, null, PAGE_SIZE, 1, false, null, null, false
        )
        ServiceLocator.getWebServiceManager().getSearchApi().searchArticlesBySearchService(request)
            .enqueue(object : BaseCallback<SearchArticleData>() {
                override fun onSuccess(responseBody: ResponseBody<SearchArticleData>) {
                    if (isAdded) show(responseBody.getData()?.article_list.orEmpty())
                }

                override fun onFailure(responseBody: ResponseBody<SearchArticleData>, cause: Throwable?) {
                    if (isAdded) show(emptyList())
                }
            })
    }

    companion object {
        private const val ARG_SOURCE = "source"
        /**
         * Each page makes one request of this size; no further pages load.
         */
        private const val PAGE_SIZE = 30
        private const val SORT_BY_VIEWS = "view_count"

        fun newInstance(source: ArticleSource): ArticleSectionFragment = ArticleSectionFragment().apply {
            arguments = Bundle().apply { putString(ARG_SOURCE, source.name) }
        }
    }
}
