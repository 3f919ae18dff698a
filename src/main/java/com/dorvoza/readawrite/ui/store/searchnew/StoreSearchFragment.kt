/*
 * Shows article search results for one tag and acts as the TagSearchView that a tag search
 * presenter drives. onCreateView builds the binding, a SearchViewModel and filterParams from the
 * activity-scoped SearchFilterViewModel. onViewCreated then needs tag data in the arguments to
 * create the presenter and the results adapter and load page 1. Without that tag data it pops
 * itself off the back stack, and presenter and adapter stay null, so most view methods quietly do
 * nothing. Every filter change (sort, species, category, or a new searchQuery emission) writes to
 * both filterViewModel and filterParams before reloading page 1. Scrolling to the last row asks
 * the presenter for more, and emptying the selected tags closes the screen.
 */
package com.dorvoza.readawrite.ui.store.searchnew

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.store.ArticleDetailArgs
import com.dorvoza.readawrite.ui.store.StoreArticleUtils
import com.dorvoza.readawrite.ui.store.viewmodel.ArticleViewModel
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetFragment
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetItemType
import com.dorvoza.readawrite.ui.viewmodel.IBaseAdapterItemWithDiffCallback
import app.articlelist2.ArticleItem
import baseadapter.BaseItemAdapter
import choicecallback.ChoiceCallback
import choicecallback.SelectorChoiceCallback
import app.databinding.SearchNewBinding
import helper.BundleHelper
import listener.RefreshListener
import listener.ScrollToPositionListener
import app.list.ItemViewModelBase
import app.list.ListItem
import ui.store.search2.SearchResultsViewModel
import lorrilix.LorriLixDialog
import app.search.FilterItem
import app.search.SearchViewModel
import app.search.SearchFilterViewModel
import search.TagSearchPresenter
import app.search.TagSearchView
import app.event.AppContextHolder
import app.event.ResourceUtils
import app.ui.sheet.OffsetItemDecoration
import app.ui.sheet.ToastCompat
import kotlin.math.roundToInt

class StoreSearchFragment : Fragment(), TagSearchView {
    private var binding: SearchNewBinding? = null
    /**
     * Serves as the RecyclerView adapter and holds the list items that the click, scroll and
     * decoration logic index into; it is created only when tag data was supplied.
     */
    private var adapter: SearchResultsViewModel? = null
    /**
     * Header and filter state shown in the list; it is rebuilt in onCreateView and on each
     * searchQuery emission, and the dialogs return early while it is null.
     */
    private var filterParams: FilterItem? = null
    private var viewModel: SearchViewModel? = null
    private var initialTagData: TagData? = null
    private var presenter: TagSearchPresenter? = null
    /**
     * Scoped to the host activity, so it outlives this fragment's view; queries are built from it
     * rather than from filterParams.
     */
    private val filterViewModel: SearchFilterViewModel by activityViewModels()

    /**
     * Given to the detail screen so it can trigger a refresh; it reads presenter at call time, not
     * at creation.
     */
    private fun createRefreshListener(): RefreshListener = object : RefreshListener {
        override fun onRefresh() {
            presenter?.refresh()
        }
    }

    /**
     * The incoming position counts articles only, so it is shifted by the index of the first
     * ArticleItem to skip header rows: with headers at 0 and 1, position 3 scrolls to adapter row
     * 5. If there is no ArticleItem, indexOfFirst gives -1 and the target moves back by one.
     */
    private fun createScrollListener(): ScrollToPositionListener = object : ScrollToPositionListener {
        override fun onScrollToPosition(position: Int) {
            adapter?.let {
                val firstArticlePosition = it.items.indexOfFirst { item -> item is ArticleItem }
                binding?.recyclerView?.smoothScrollToPosition(firstArticlePosition + position)
            }
        }
    }

    /**
     * Span width of each non-header row: 1 on tablets, 2 otherwise; the span lookup in
     * onViewCreated uses it.
     */
    private fun getSpanCount(): Int = if (ResourceUtils.isTablet(context)) 1 else 2

    /**
     * Falls back to a new empty map before viewModel exists.
     */
    override fun getSelectedTags(): LinkedHashMap<String, TagData> = viewModel?.selectedTagMap ?: linkedMapOf()

    override fun showItems(itemViewModels: List<ListItem>) {
        adapter?.submitItems(itemViewModels)
    }

    /**
     * Replaces the list headers with the single filter item, then hides the loading state and
     * shows the content.
     */
    override fun resetSearch() {
        val currentAdapter = adapter
        if (currentAdapter != null) {
            currentAdapter.setHeaders(listOf(filterParams as IBaseAdapterItemWithDiffCallback), true)
        }
        setLoading(false)
        setContentVisible(true)
    }

    /**
     * Builds one Choice per sort option, each followed by a divider Line, and checks the one equal
     * to the current sortBy. On selection the callback runs first, then both filter stores are
     * updated, so the page-1 reload reads the new sort through getCurrentQuery.
     */
    override fun showSortDialog(callback: () -> Unit) {
        val filterParams = filterParams ?: return
        val items = mutableListOf<ListBottomSheetItemType>().apply {
            filterParams.sortByOptions.forEach {
                add(
                    ListBottomSheetItemType.Choice(
                        it,
                        null,
                        text = it.title,
                        textSize = 10f,
                        choiceState = filterViewModel.sortBy.get() == it
                    )
                )
                add(ListBottomSheetItemType.Line)
            }
        }
        ListBottomSheetFragment.newInstance(
            title = null,
            items = items,
            canSelectionMultiple = true,
            choiceCallback = object : ChoiceCallback<SortBy> {
                override fun onChoiceSelected(choice: SortBy) {
                    callback.invoke()
                    filterViewModel.setSortBy(choice)
                    filterParams.setSortBy(choice)
                    presenter?.loadPage(1)
                }
            }
        ).show(childFragmentManager, "searchSortBy")
    }

    /**
     * Updates the shared filter state and the local header copy before reloading from page 1.
     */
    override fun onArticleSpeciesSelected(articleSpecies: ArticleSpecies) {
        filterViewModel.setArticleSpecies(articleSpecies)
        filterParams?.setArticleSpecies(articleSpecies)
        presenter?.loadPage(1)
    }

    override fun setLoading(isLoading: Boolean) {
        viewModel?.setLoading(isLoading)
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        viewModel?.setRefreshing(isRefreshing)
    }

    /**
     * Reads every filter value from filterViewModel; it returns SearchQuery.empty() while no
     * presenter exists.
     */
    override fun getCurrentQuery(): SearchQuery = presenter?.createQuery(
        filterViewModel.keyword,
        filterViewModel.pageType.get(),
        filterViewModel.articleSpecies.get(),
        filterViewModel.sortBy.get(),
        filterViewModel.category.get()
    ) ?: SearchQuery.empty()

    /**
     * Shown only while attached to a context, for 1000 ms.
     */
    override fun showSelectionLimitReached() {
        context?.let {
            ToastCompat.makeText(it, ResourceUtils.getString(2131887453), 1000L).show()
        }
    }

    override fun showTagNotFound() {
        context?.let {
            ToastCompat.makeText(it, ResourceUtils.getString(R.string.search_tag_not_found), 1000L).show()
        }
    }

    override fun selectTag(selectedTagData: TagData) {
        viewModel?.addTag(selectedTagData)
    }

    override fun hideSearchTags() {
        viewModel?.setSearchTagsVisible(false)
    }

    /**
     * showNow commits the dialog at once; nothing is shown if no fragment manager is found.
     */
    override fun showSearchTagDialog() {
        val searchDialog = SearchFilterDialogFragment.newInstance("searchTag")
        BundleHelper.getFragmentManagerOf(this)?.let { fm ->
            searchDialog.showNow(fm, "searchTag")
        }
    }

    override fun setContentVisible(isVisible: Boolean) {
        viewModel?.setContentVisible(isVisible)
    }

    override fun getFilterState(): SearchFilterViewModel = this.filterViewModel

    override fun hasTag(tagName: String): Boolean = viewModel?.containsTag(tagName) ?: false

    /**
     * Hides suggestions and tags and stops the refresh indicator; updateSearchState(false) hides
     * suggestions whatever the search status.
     */
    override fun resetSearchState() {
        updateSearchState(false)
        setRefreshing(false)
        hideSearchTags()
    }

    /**
     * Creates default filter parameters on first need and stores them in filterParams, so later
     * calls and the dialogs share the same instance.
     */
    override fun getFilterParams(): FilterItem =
        filterParams ?: FilterItem(
            PageType.ALL,
            ArticleSpecies.ALL,
            SortBy.ARTICLE_NAME,
            "\u0e17\u0e38\u0e01\u0e2b\u0e21\u0e27\u0e14"
        ).also { filterParams = it }

    /**
     * This status string must match the literal compared in updateSearchState, or suggestions stay
     * hidden.
     */
    override fun startSearching() {
        viewModel?.setSearchStatus("searching")
    }

    override fun showSearchTags() {
        viewModel?.setSearchTagsVisible(true)
    }

    /**
     * Same list layout as the sort dialog. Selection goes through onArticleSpeciesSelected, so the
     * callback argument is never invoked here.
     */
    override fun showSpeciesDialog(callback: () -> Unit) {
        val filterParams = filterParams ?: return
        val items = mutableListOf<ListBottomSheetItemType>().apply {
            filterParams.speciesOptions.forEach {
                add(
                    ListBottomSheetItemType.Choice(
                        it,
                        null,
                        text = it.getSearchFilterTitle(),
                        textSize = 10f,
                        choiceState = filterViewModel.articleSpecies.get() == it
                    )
                )
                add(ListBottomSheetItemType.Line)
            }
        }

        ListBottomSheetFragment.newInstance(
            items = items,
            canSelectionMultiple = true,
            choiceCallback = object : ChoiceCallback<ArticleSpecies> {
                override fun onChoiceSelected(choice: ArticleSpecies) {
                    onArticleSpeciesSelected(choice)
                }
            }
        ).show(childFragmentManager, "searchFilterSpecies")
    }

    override fun getSelectedTagIds(): List<Int> = viewModel?.selectedTagIds ?: listOf()

    override fun clearQuery() {
        viewModel?.clearQuery()
    }

    override fun getTagIdList(): List<Int> = viewModel?.tagIds ?: listOf()

    override fun stopSearching() {
        viewModel?.setSearchStatus("non-searching")
    }

    /**
     * Does nothing when detached or when the item is not an ArticleItem. It collects the obriZa
     * values of selected ArticleViewModel items into a set and passes the adapter's LiveData
     * itself, so the detail screen follows later list updates. The clicked article's index is
     * used, or 0 when the list is missing.
     */
    override fun onArticleClicked(articleItemViewModel: ListItem) {
        if (context != null) {
            val activity = activity ?: return
            if (articleItemViewModel is ArticleItem) {
                val adapter = adapter
                val previousSelectedArticlesMap: HashSet<String> =
                    adapter?.articleItems?.value
                        ?.filter { it is ArticleViewModel && it.isSelected }
                        ?.mapNotNull { (it as? ItemViewModelBase)?.getArticle()?.obriZa }
                        ?.toHashSet()
                        ?: HashSet()
                val articles = adapter?.articleItems ?: MutableLiveData(listOf())
                val index = adapter?.articleItems?.value?.let {
                    StoreArticleUtils.indexOfArticle(it, articleItemViewModel.getArticle().obriZa)
                } ?: 0

                val scrollListener = createScrollListener()
                val refreshListener = createRefreshListener()

                val intent = ArticleDetailArgs(
                    articles,
                    index,
                    scrollListener,
                    refreshListener,
                    previousSelectedArticlesMap
                )
                ArticleDetailActivity.start(activity, intent)
            }
        }
    }

    /**
     * Suggestions are visible only when status is true and searchStatus is "searching": (true,
     * searching) shows them, while any other pair, including a null viewModel, hides them.
     */
    override fun updateSearchState(status: Boolean) {
        if (viewModel?.searchStatus
                ?.get() != "searching"
        ) {
            viewModel?.setTagSuggestionVisible(false)
        } else {
            viewModel?.setTagSuggestionVisible(status)
        }
    }

    /**
     * NewInstanceFactory.create only instantiates the class without storing it in a
     * ViewModelStore, so this SearchViewModel is recreated with each view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, 2131558754, container, false)
        viewModel = ViewModelProvider.NewInstanceFactory().create(SearchViewModel::class.java)
        // Each null filter value is replaced by a fixed default.
        filterParams = FilterItem(
            filterViewModel.pageType.get() ?: PageType.ALL,
            filterViewModel.articleSpecies.get() ?: ArticleSpecies.ALL,
            filterViewModel.sortBy.get() ?: SortBy.ARTICLE_NAME,
            filterViewModel.category.get()?.name ?: "\u0e17\u0e38\u0e01\u0e2b\u0e21\u0e27\u0e14"
        )

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key must match the one written by newInstance.
        initialTagData = arguments?.getParcelable<TagData>("initialTagData")

        binding?.setFilterViewModel(filterViewModel)
        binding?.setViewModel(viewModel)
        val tagData = initialTagData
        // Only tag data builds a presenter; without it the fragment pops itself and presenter and
        // adapter stay null.
        if (tagData != null) {
            val tagPresenter = NewSearchArticleByTagPresenter(tagData, this)
            presenter = tagPresenter
            viewModel?.setTagAdapter(BaseItemAdapter(tagPresenter))
            adapter = SearchResultsViewModel(presenter)
            // The first page is requested before the presenter is bound to the layout.
            presenter?.loadPage(1)
            binding?.setPresenter(presenter)
        } else {
            BundleHelper.getFragmentManagerOf(this)?.popBackStack()
        }

        binding?.backButton?.setOnClickListener { activity?.onBackPressed() }
        // A non-empty query starts a tag search; clearing the text (empty or null) hides the
        // suggestions.
        viewModel?.tagQuery?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val s = (sender as ObservableField<String>).get()
                if (s != "" && s != null) {
                    presenter?.searchTag(s)
                } else {
                    updateSearchState(false)
                }
            }
        })
        // Returns the performClick result on ACTION_UP and false for other events, so the default
        // touch handling still runs.
        binding?.toolbarLayout?.searchBar?.searchInput?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) v.performClick() else false
        }
        // The layout manager must be the GridLayoutManager from the layout; the !! throws if it is
        // missing.
        binding?.recyclerView?.adapter = adapter
        (binding?.recyclerView?.layoutManager as GridLayoutManager?)!!.setSpanSizeLookup(
            object : GridLayoutManager.SpanSizeLookup() {
                // The first two rows span 2 columns; every later row uses getSpanCount.
                override fun getSpanSize(position: Int): Int = when (position) {
                    0, 1 -> 2
                    else -> getSpanCount()
                }
            }
        )

        // GridLayoutManager extends LinearLayoutManager, so the cast works. With 20 items and row
        // 19 visible, each scroll event at the end calls loadMore, guarded by canLoadMore.
        binding?.recyclerView?.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = binding?.recyclerView?.layoutManager as LinearLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    if (adapter?.itemCount?.minus(1) == lastVisibleItemPosition) {
                        if (presenter?.canLoadMore() == true) presenter?.loadMore()
                    }
                }
            }
        )

        // 10 dp converted to pixels and rounded; the application context is used if the fragment
        // is detached.
        val decorationSize = ResourceUtils.dpToPx(
            10f,
            context ?: AppContextHolder.getInstance().getContext()
        ).roundToInt()
        // Only article rows get equal spacing on all four sides; header and other rows get none.
        val itemDecorator = OffsetItemDecoration {
            when (adapter?.items?.getOrNull(it)) {
                is ArticleItem -> Rect(decorationSize, decorationSize, decorationSize, decorationSize)
                else -> Rect(0, 0, 0, 0)
            }
        }

        binding?.recyclerView?.addItemDecoration(itemDecorator)
        // Removing the last selected tag clears the results, sets the hint and leaves the screen.
        // Any other change reloads page 1 and clears the hint.
        viewModel?.selectedTagItems?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val value = (sender as ObservableField<List<IBaseAdapterItemWithDiffCallback>>).get()
                if (value.isNullOrEmpty()) {
                    presenter?.clearResults()
                    viewModel?.hintText?.set("\u0e1e\u0e34\u0e21\u0e1e\u0e4c\u0e04\u0e33\u0e17\u0e35\u0e48\u0e15\u0e49\u0e2d\u0e07\u0e01\u0e32\u0e23\u0e04\u0e49\u0e19\u0e2b\u0e32")
                    BundleHelper.getFragmentManagerOf(this@StoreSearchFragment)?.popBackStack()
                } else {
                    presenter?.loadPage(1)
                    viewModel?.hintText?.set("")
                }
            }
        })
        // Observed with the fragment itself as owner, not viewLifecycleOwner. Each emission
        // rebuilds filterParams with the same defaults as onCreateView and reloads page 1.
        filterViewModel.searchQuery.observe(this) {
            filterParams = FilterItem(
                filterViewModel.pageType.get() ?: PageType.ALL,
                filterViewModel.articleSpecies.get() ?: ArticleSpecies.ALL,
                filterViewModel.sortBy.get() ?: SortBy.ARTICLE_NAME,
                filterViewModel.category.get()?.name ?: "\u0e17\u0e38\u0e01\u0e2b\u0e21\u0e27\u0e14"
            )
            presenter?.loadPage(1)
        }
    }

    /**
     * Arguments are always set, even without tag data, in which case onViewCreated pops the
     * fragment.
     */
    companion object Factory {
        fun newInstance(tagData: TagData?): StoreSearchFragment {
            val instance = StoreSearchFragment()
            val bundle = Bundle()
            tagData?.let {
                bundle.putParcelable("initialTagData", it)
            }
            instance.arguments = bundle
            return instance
        }
    }

    override fun setTagName(tagName: String) {
        viewModel?.setTagName(tagName)
    }

    override fun showMessage(message: String) {
        viewModel?.setMessage(message)
    }

    /**
     * The dialog opens empty and in a loading state, then categories are fetched: success fills
     * the choices, failure shows the error and onRetry fetches again. dialog is assigned before
     * the first fetch so the local function's callbacks reach it.
     */
    override fun showCategoryDialog(callback: () -> Unit) {
        val filterParams = filterParams ?: return

        var dialog: LorriLixDialog<Category>? = null

        fun loadCategories(fragment: StoreSearchFragment) {
            dialog?.setLoading(true)

            fragment.presenter?.fetchCategories(
                { dialog?.setChoices(it) },
                { dialog?.showError(it) }
            )
        }

        val initialChoices = listOf<Category>()

        val selectorDialog = LorriLixDialog.newInstance(
            initialChoices,
            object : SelectorChoiceCallback<Category> {
                // Runs the callback, updates both filter stores by category name, and reloads from
                // page 1.
                override fun onChoiceSelected(choice: Category) {
                    callback.invoke()
                    filterViewModel.setCategory(choice)
                    filterParams.setCategoryName(choice.name)
                    presenter?.loadPage(1)
                }

                override fun onRetry() {
                    loadCategories(this@StoreSearchFragment)
                }
            }
        )
        dialog = selectorDialog
        selectorDialog.setLoading(true)

        selectorDialog.show(childFragmentManager, "searchWebtoonCategoryType")

        loadCategories(this)
    }

    /**
     * Stores the suggestions first; updateSearchState(true) shows them only while the status is
     * "searching".
     */
    override fun showTagSuggestions(tagList: List<TagData>) {
        viewModel?.setTagSuggestions(tagList)
        updateSearchState(true)
    }
}
