/*
 * Shows one list of articles for a store category page and reloads it whenever the shared
 * MainViewModel's picked sub-categories change. Each load builds a CategoryFilterModel from the
 * fragment arguments and the shared tag picks. It then asks the tag repository for matching
 * articles and copies the result into the list that ArticleAdapter reads. A load already running
 * makes later refresh requests collapse into one follow-up load, whose answer replaces the stale
 * one. Build the fragment with newInstance, since category, cache type and page type come only
 * from its arguments bundle.
 */
package com.dorvoza.readawrite.ui.store.storecategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.access.ServiceLocator
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.CategoryGroupType
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.store.model.NewCacheType
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.dataaccess.webservice.myapi.ArticleData
import com.dorvoza.readawrite.ui.store.searchnew.CategoryFilterModel
import com.dorvoza.readawrite.ui.store.searchnew.SortBy
import tags.FilteredArticlesListener
import tagsearch.CategoryPage
import tagstore.MainViewModel

/**
 * One list of a store category page: the category's articles in the order of its [NewCacheType]
 * (popular, top chart, top fan tag, latest ended), narrowed to the tags picked on the page.
 */
class SingleTagFragment : Fragment(), CategoryPage {
    /**
     * Scoped to the activity, so the tag and sub-category picks are the ones the surrounding page
     * and its other fragments share.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()
    /**
     * Backing list of ArticleAdapter; each successful load clears and refills it before notifying
     * the adapter.
     */
    private val articles = ArrayList<ArticleData>()
    private val adapter = ArticleAdapter()
    private var emptyView: TextView? = null
    /**
     * isLoading and isRefreshPending together let refreshData run one request at a time. Calls
     * made while loading only set the pending flag, and the answer then triggers one new load
     * instead of being shown.
     */
    private var isLoading = false
    private var isRefreshPending = false

    /**
     * Arguments are read once, on first use; a missing bundle falls back to -1 ids, POPULAR_NEW
     * and ORIGINAL.
     */
    private val categoryId by lazy { arguments?.getInt(KEY_CATEGORY_ID) ?: -1 }
    private val subCategoryId by lazy { arguments?.getInt(KEY_SUB_CATEGORY_ID) ?: -1 }
    private val cacheType by lazy { arguments?.getParcelable<NewCacheType>(KEY_CACHE_TYPE) ?: NewCacheType.POPULAR_NEW }
    private val pageType by lazy { arguments?.getParcelable<PageType>(KEY_PAGE_TYPE) ?: PageType.ORIGINAL }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_store_category_single_tag, container, false)
        view.findViewById<RecyclerView>(R.id.articleList)?.also { list ->
            list.layoutManager = LinearLayoutManager(view.context)
            list.adapter = adapter
        }
        emptyView = view.findViewById(R.id.emptyText)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads now, and again whenever the page's picked sub-categories change.
        mainViewModel.subCategories.observe(viewLifecycleOwner) { refreshData() }
    }

    /**
     * Clearing emptyView lets a result that arrives after the view is destroyed skip the
     * empty-view updates through the ?. calls.
     */
    override fun onDestroyView() {
        emptyView = null
        super.onDestroyView()
    }

    /** Loads the first page again with the tags picked now. */
    override fun refreshData() {
        if (isLoading) {
            isRefreshPending = true
            return
        }
        isLoading = true
        // A positive sub-category id wins over the category id: sub-category 12 with category 3
        // queries 12, while sub-category 0 or -1 queries 3.
        val category = if (subCategoryId > 0) subCategoryId else categoryId
        // A fan-fic page uses its own species; other pages take the shared one, or ALL when that
        // is unset.
        val species = (pageType as? PageType.FANFIC)?.articleSpecies ?: mainViewModel.articleSpecies.get() ?: ArticleSpecies.ALL
        val filter = CategoryFilterModel(category, pageType, species, sortOf(cacheType))
        // Includes are the ids of the shared picked tags followed by those of the picked
        // sub-categories, with ids of 0 or less dropped, so [5, -1] plus [8] sends [5, 8]; nothing
        // is excluded.
        val includes = (mainViewModel.tagLiveData.value?.values?.map { it.tag_id }.orEmpty() +
            mainViewModel.subCategories.value.orEmpty().map { it.tagId }).filter { it > 0 }
        ServiceLocator.tagRepository().searchArticlesByTags(includes, emptyList(), filter, null, 0,
            object : FilteredArticlesListener {
                override fun onArticlesFiltered(found: List<ArticleData>, lowViewId: Long?, isMore: Boolean) {
                    isLoading = false
                    // A refresh asked for during this request makes its result stale, so the
                    // result is dropped and the request is made again with the current picks.
                    if (isRefreshPending) {
                        isRefreshPending = false
                        this@SingleTagFragment.refreshData()
                        return
                    }
                    articles.clear()
                    // The latest-ended list keeps only articles with isEnd == 1 from the answer
                    // sorted by edit date, so it can show fewer rows than the server returned.
                    articles.addAll(if (cacheType == NewCacheType.END_LATEST) found.filter { it.isEnd == 1 } else found)
                    adapter.notifyDataSetChanged()
                    emptyView?.visibility = if (articles.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun onFilterFailed(code: Int, message: String) {
                    isLoading = false
                    if (isRefreshPending) {
                        isRefreshPending = false
                        this@SingleTagFragment.refreshData()
                        return
                    }
                    // The empty view is made visible with the server message, while the previous
                    // rows stay in the adapter.
                    emptyView?.text = message
                    emptyView?.visibility = View.VISIBLE
                }
            })
    }

    /**
     * The when has no else branch, so any NewCacheType value added later must get a sort here
     * before the code compiles.
     */
    private fun sortOf(type: NewCacheType): SortBy = when (type) {
        NewCacheType.POPULAR_NEW -> SortBy.FIRST_PUBLISHED
        NewCacheType.TOP_CHART, NewCacheType.TOP_FAN_TAG -> SortBy.VIEW_COUNT
        NewCacheType.END_LATEST -> SortBy.EDIT_DATE
    }

    private inner class ArticleAdapter : RecyclerView.Adapter<ArticleHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleHolder =
            ArticleHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_store_category_article, parent, false))

        override fun getItemCount(): Int = articles.size

        override fun onBindViewHolder(holder: ArticleHolder, position: Int) {
            val article = articles[position]
            holder.name.text = article.articleName ?: ""
            holder.author.text = article.authorName ?: ""
        }
    }

    private class ArticleHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes inflation fail at once if item_store_category_article lacks either view id.
         */
        val name: TextView = view.findViewById<TextView>(R.id.articleName)!!
        val author: TextView = view.findViewById<TextView>(R.id.authorName)!!
    }

    companion object {
        private const val KEY_CATEGORY_GROUP_ID = "category_group_id"
        private const val KEY_CATEGORY_ID = "category_id"
        private const val KEY_SUB_CATEGORY_ID = "sub_category_id"
        private const val KEY_CATEGORY_NAME = "category_name"
        private const val KEY_CACHE_TYPE = "cache_type"
        private const val KEY_PAGE_TYPE = "page_type"
        private const val KEY_IS_SHOW_ROW_CATEGORY = "is_show_row_category"
        private const val KEY_CATEGORY_GROUP_TYPE = "category_group_type"

        fun newInstance(
            categoryGroupId: Int,
            categoryId: Int,
            subCategoryId: Int,
            categoryName: String,
            cacheType: NewCacheType,
            pageType: PageType,
            isShowRowCategory: Boolean,
            categoryGroupType: CategoryGroupType,
        ): SingleTagFragment = SingleTagFragment().apply {
            // Of these keys, this class reads back the category id, sub-category id, cache type
            // and page type.
            arguments = Bundle().apply {
                putInt(KEY_CATEGORY_GROUP_ID, categoryGroupId)
                putInt(KEY_CATEGORY_ID, categoryId)
                putInt(KEY_SUB_CATEGORY_ID, subCategoryId)
                putString(KEY_CATEGORY_NAME, categoryName)
                putParcelable(KEY_CACHE_TYPE, cacheType)
                putParcelable(KEY_PAGE_TYPE, pageType)
                putBoolean(KEY_IS_SHOW_ROW_CATEGORY, isShowRowCategory)
                putParcelable(KEY_CATEGORY_GROUP_TYPE, categoryGroupType)
            }
        }
    }
}
