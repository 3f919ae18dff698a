/*
 * A search screen that shows results in a grid and lets the user narrow them by sort order,
 * species and category through bottom sheets. The chosen filter values live in the activity-scoped
 * SearchFilterViewModel, while the fragment keeps the last keyword, a snapshot of the last built
 * filter and a FilterItem that describes the filter header. onCreateView must run first, since it
 * reads the intent data that onViewCreated needs to create the presenter and adapter. Searches go
 * out through presenter.onSearch with buildQuery(), and the presenter reports back through the
 * ResultView and CategoryFilterView methods, which drive progressViewModel and the adapter.
 */
package com.dorvoza.readawrite.ui.store.searchnew

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.articlelist2.ArticleItem
import bottomsheet.CategoryChoiceCallback
import bottomsheet.ChoiceCallback
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.model.Category
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.ui.reader.detail.ArticleDetailActivity
import com.dorvoza.readawrite.ui.store.ArticleDetailArgs
import com.dorvoza.readawrite.ui.store.StoreArticleUtils
import com.dorvoza.readawrite.ui.store.searchnew.intent.SingleInputIntentData
import com.dorvoza.readawrite.ui.store.viewmodel.ArticleViewModel
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetFragment
import com.dorvoza.readawrite.ui.view.listbottomsheet.ListBottomSheetItemType
import databinding.SearchFragmentBinding
import app.ui.sheet.OffsetItemDecoration
import kotlin.math.roundToInt
import listener.RefreshListener
import listener.ScrollToPositionListener
import app.search.CategoryFilterPresenter
import app.search.CategoryFilterView
import app.search.CategoryLoaderContract
import app.search.FilterItem
import search.NextPageListener
import app.search.ProgressViewModel
import app.search.ResultView
import app.search.SearchFilterViewModel
import ui.store.search2.SearchResultsViewModel
import lorrilix.LorriLixDialog
import app.event.AppContextHolder
import app.event.ResourceUtils
import app.event.ToastUtils
import app.list.ItemViewModelBase
import app.list.ListItem
import app.ui.items.LoadMoreFooter


class SearchFragment : Fragment(), ResultView, CategoryFilterView {

    companion object {
        private const val ARG_INITIAL_SEARCH = "argInitialSearch"

        @JvmStatic
        fun newInstance(intentData: SingleInputIntentData) = SearchFragment().apply {
            arguments = Bundle().apply {
                this.putParcelable("argSingleInputData", intentData)
            }
        }
    }

    /**
     * Shared with the activity, so filter choices survive this fragment and are seen by anything
     * else using the same activity.
     */
    private val filterViewModel: SearchFilterViewModel by activityViewModels()

    /**
     * Stays the last non-empty search text, because onSearchTextChanged ignores empty input.
     */
    private var keyword: String = ""
    /**
     * Snapshot of filterViewModel.buildSearch() from the last search or filter change;
     * onSearchTextChanged compares against it to skip repeat searches.
     */
    private var currentFilter: FilterSearchData = FilterSearchData.empty()
    /**
     * Null until onCreateView or getFilterState builds it; the sheet methods return early while it
     * is null.
     */
    private var filterState: FilterItem? = null
    private var adapter: SearchResultsViewModel? = null
    private var binding: SearchFragmentBinding? = null
    private var progressViewModel: ProgressViewModel? = null
    private var intentData: SingleInputIntentData? = null
    private var nextPageListener: NextPageListener? = null
    private var presenter: CategoryLoaderContract? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_base_search, container, false)
        // Null when the fragment was created without arguments, in which case onViewCreated sets
        // up no presenter, adapter or list listeners.
        intentData = arguments?.getParcelable("argSingleInputData")

        // Each unset filter falls back to ALL or ARTICLE_NAME, and an unset category falls back to
        // a fixed default name string.
        val pageType = filterViewModel.pageType.get() ?: PageType.ALL
        val species = filterViewModel.articleSpecies.get() ?: ArticleSpecies.ALL
        val sortBy = filterViewModel.sortBy.get() ?: SortBy.ARTICLE_NAME
        val category = filterViewModel.subCategoryFilter.get()
        val defaultCategory = category?.name ?: "\u0e17\u0e38\u0e01\u0e2b\u0e21\u0e27\u0e14"
        filterState = FilterItem(
            pageType,
            species,
            sortBy,
            defaultCategory
        )

        // NewInstanceFactory only constructs the object, so this model is not kept in a
        // ViewModelStore and is recreated with every new view.
        progressViewModel = ViewModelProvider.NewInstanceFactory().create(ProgressViewModel::class.java)
        binding?.viewModel = progressViewModel
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Everything below depends on the intent data; without it every presenter?. and adapter?.
        // call in this class does nothing.
        intentData?.let { intentData ->
            presenter = CategoryFilterPresenter(intentData, this).apply {
                binding?.presenter = this
            }

            adapter = SearchResultsViewModel(presenter = presenter).also {
                binding?.recyclerView?.adapter = it
            }

            // 10dp in pixels, rounded; falls back to the application context when the fragment has
            // no context.
            val offset = ResourceUtils.dpToPx(10f, context ?: AppContextHolder.get().context).roundToInt()
            // Only ArticleItem rows get the offset on all four sides; headers and the footer get
            // none. At a density of 2.0, an article cell gets 20px on each side.
            val itemDecoration = OffsetItemDecoration(
                offsetProvider = { index ->
                    if (adapter?.items?.getOrNull(index) is ArticleItem) {
                        Rect(offset, offset, offset, offset)
                    } else {
                        Rect(0, 0, 0, 0)
                    }
                }
            )
            binding?.recyclerView?.addItemDecoration(itemDecoration)

            // The layout must give this RecyclerView a GridLayoutManager, otherwise this cast
            // throws a ClassCastException.
            val lm = binding?.recyclerView?.layoutManager as GridLayoutManager
            lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The first two positions always take 2 spans. Any other position takes
                    // getSpanCount(): on a tablet position 5 takes 1 span, on a phone 2.
                    return if (position == 0 || position == 1) {
                        2
                    } else {
                        getSpanCount()
                    }
                }
            }

            // Add Scroll Listener
            binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // A downward scroll that reaches the end of the list asks the next-page
                    // listener to load more. Upward or zero scrolls never do.
                    if (dy > 0 && nextPageListener != null && !recyclerView.canScrollVertically(1)) {
                        nextPageListener?.loadMore()
                    }

                    // This cast works with the grid set above, because GridLayoutManager extends
                    // LinearLayoutManager.
                    val layoutManager = binding?.recyclerView?.layoutManager as LinearLayoutManager
                    val position: Int? = layoutManager.findLastVisibleItemPosition()
                    val lastIndex: Int? = adapter?.itemCount?.minus(1)
                    val lastItem: ListItem? = adapter?.items?.lastOrNull()
                    // When the last visible row is the last adapter row and it is a
                    // LoadMoreFooter, the same keyword and query are sent again. With 21 rows the
                    // footer sits at index 20, and this runs on each onScrolled call while index
                    // 20 is the last visible row.
                    if (lastIndex == position && lastItem != null && lastItem is LoadMoreFooter) {
                        presenter?.onSearchTextChanged(
                            keyword = keyword,
                            query = buildQuery()
                        )
                    }
                }
            })
        }
    }

    private fun getSpanCount(): Int {
        // Returns 1 on tablets and 2 otherwise.
        return if(ResourceUtils.isTablet(context)) 1 else 2
    }

    override fun getKeyword(): String {
        return keyword
    }

    override fun onSearchTextChanged(currentText: String, isLoading: Boolean) {
        // Built before the empty check, so it reflects the shared filter values at the time of the
        // call.
        val query = filterViewModel.buildSearch()

        // Empty text is ignored and leaves keyword and currentFilter unchanged.
        if (currentText == "") {
            return
        }

        // A visible error state always allows searching the same keyword again
        val isErrorVisible = progressViewModel?.itemState?.visibleField?.get() == true
        // The check uses ==, so FilterSearchData equality decides what counts as a repeat.
        // Submitting "abc" twice without changing a filter sends only one search.
        if (!isErrorVisible && currentText == this.keyword && currentFilter == query) {
            return
        }

        this.keyword = currentText
        currentFilter = query
        // Rebuilds filterState the same way onCreateView does, so the sheets open with the latest
        // shared filter values.
        val pageType = filterViewModel.pageType.get() ?: PageType.ALL
        val species = filterViewModel.articleSpecies.get() ?: ArticleSpecies.ALL
        val sortBy = filterViewModel.sortBy.get() ?: SortBy.ARTICLE_NAME
        val category = filterViewModel.subCategoryFilter.get()
        val defaultCategory = category?.name ?: "\u0e17\u0e38\u0e01\u0e2b\u0e21\u0e27\u0e14"
        filterState = FilterItem(
            pageType,
            species,
            sortBy,
            defaultCategory
        )

        presenter?.setLoading(isLoading)
        presenter?.onSearch(
            keyword = currentText,
            query = buildQuery()
        )
    }

    /**
     * Drives the progress model's empty state rather than its loading state.
     */
    override fun setLoading(isLoading: Boolean) {
        progressViewModel?.setEmpty(isLoading)
    }

    override fun setListLoading(isLoading: Boolean) {
        progressViewModel?.setLoading(isLoading)
    }

    override fun hideError() {
        progressViewModel?.setError(false)
    }

    override fun isBackAllowed(): Boolean {
        return true
    }

    override fun showSortSheet(callback: () -> Unit) {
        // The sheets build their option lists from filterState, so nothing opens before it exists.
        val filterState = filterState ?: return
        // Each option becomes a Choice row followed by a Line row. Three sort options give six
        // rows, with a line after the last one too.
        val items = filterState.sortOptions.map { sort ->
            listOf<ListBottomSheetItemType>(
                ListBottomSheetItemType.Choice(
                    icon = null,
                    value = sort,
                    title = sort.label,
                    size = 10f,
                    selected = filterViewModel.sortBy.get() == sort
                ),
                ListBottomSheetItemType.Line
            )
        }.flatten()

        ListBottomSheetFragment.newInstance(
            title = null,
            items = items,
            dimBehind = true,
            choiceCallback = object : ChoiceCallback<SortBy> {
                // The view model is updated before buildSearch() so that the snapshot includes the
                // new sort. Storing it in currentFilter makes a later identical text submit count
                // as a repeat, and the search reruns with the unchanged keyword.
                override fun onChoice(choice: SortBy) {
                    callback()

                    filterViewModel.setSortFilter(choice)
                    currentFilter = filterViewModel.buildSearch()
                    filterState.setSort(choice)
                    presenter?.onSearch(keyword, buildQuery())
                }
            }
        ).show(childFragmentManager, "searchSortBy")
    }

    override fun showCategorySheet(callback: () -> Unit) {
        val filterState = filterState ?: return
        // Declared before the local function and the callback so both can refer to the dialog that
        // is assigned below.
        var sheet: LorriLixDialog<Category>? = null

        // Puts the dialog into its loading state, then fills it with the loaded categories on
        // success or shows the error message on failure.
        fun showCategoryChooser() {
            sheet?.showLoading(true)
            presenter?.loadCategories(
                { sheet?.setItems(it) },
                { sheet?.showError(it) }
            )
        }

        // The dialog starts with no items and a loading state, and is filled by
        // showCategoryChooser() once it is shown.
        sheet = LorriLixDialog.create(
            items = emptyList(),
            callback = object : CategoryChoiceCallback<Category> {
                override fun onChoice(choice: Category) {
                    callback()

                    filterViewModel.setSubCategoryFilter(choice)
                    filterState.setCategoryName(choice.name)
                    presenter?.onSearch(keyword, buildQuery())
                }

                // A cancel from the dialog starts the category load again instead of closing.
                override fun onCancel() {
                    showCategoryChooser()
                }
            }
        ).also {
            it.showLoading(true)
        }

        sheet?.show(childFragmentManager, "searchWebtoonCategoryType")
        showCategoryChooser()
    }

    override fun showSpeciesSheet(callback: () -> Unit) {
        val filterState = filterState ?: return
        val items = filterState.speciesOptions.map { item ->
            listOf<ListBottomSheetItemType>(
                ListBottomSheetItemType.Choice(
                    icon = null,
                    value = item,
                    title = item.searchFilterTitle,
                    size = 10f,
                    selected = filterViewModel.articleSpecies.get() == item
                ),
                ListBottomSheetItemType.Line
            )
        }.flatten()

        // Builds its rows the same way as the sort sheet; the selected species is handled by
        // onArticleSpeciesSelected.
        ListBottomSheetFragment.newInstance(
            items = items,
            dimBehind = true,
            choiceCallback = object : ChoiceCallback<ArticleSpecies> {
                override fun onChoice(choice: ArticleSpecies) {
                    callback()
                    onArticleSpeciesSelected(choice)
                }
            }
        ).show(childFragmentManager, "searchFilterSpecies")
    }

    /**
     * Only ArticleItem clicks open the detail screen, and only while the fragment is attached to
     * an activity.
     */
    override fun onArticleItemClick(articleItemViewModel: ListItem) {
        activity?.let {
            if (articleItemViewModel is ArticleItem) {
                // Collects the obriZa values of the ArticleViewModel entries marked as selected;
                // an empty set is used when there is no list.
                val selectedIds = adapter?.articleItems?.value
                    ?.filter { v -> v is ArticleViewModel && v.isSelected }
                    ?.mapNotNull { v -> (v as? ItemViewModelBase)?.getArticle()?.obriZa }
                    ?.toHashSet() ?: hashSetOf()

                // The adapter's LiveData itself is passed on, so the detail screen works on the
                // same list; without an adapter it gets a new empty one.
                val listItems = adapter?.articleItems ?: MutableLiveData(emptyList())
                // Position of the clicked article within the list, found by its obriZa; 0 when the
                // list has no value.
                val index = adapter?.articleItems?.value?.let { items ->
                    StoreArticleUtils.indexOfArticle(items, articleItemViewModel.getArticle().obriZa)
                } ?: 0
                val args = ArticleDetailArgs(
                    articles = listItems,
                    index = index,
                    callback = createScrollToItemListener(),
                    refreshListener = createRefreshListener(),
                    selectedArticles = selectedIds
                )
                ArticleDetailActivity.open(it, args)
            }
        }
    }

    /**
     * Follows the same order as the sort choice: update the shared model, snapshot the filter,
     * update the header state, then search again with the current keyword.
     */
    override fun onArticleSpeciesSelected(articleSpecies: ArticleSpecies) {
        filterViewModel.setSpeciesFilter(articleSpecies)
        currentFilter = filterViewModel.buildSearch()
        filterState?.setSpecies(articleSpecies)
        presenter?.onSearch(keyword, buildQuery())
    }

    /**
     * The presenter combines the currentFilter snapshot with the live filter values; without a
     * presenter an empty filter is returned.
     */
    override fun buildQuery(): FilterSearchData {
        return presenter?.filterSearch(
            query = currentFilter,
            pageType = filterViewModel.pageType.get(),
            species = filterViewModel.articleSpecies.get(),
            sortBy = filterViewModel.sortBy.get(),
            category = filterViewModel.subCategoryFilter.get()
        ) ?: FilterSearchData.empty()
    }

    /**
     * Builds the all-default state on first use and caches it, so later calls return the same
     * object.
     */
    override fun getFilterState() = filterState ?: FilterItem(
        PageType.ALL,
        ArticleSpecies.ALL,
        SortBy.ARTICLE_NAME,
        "\u0e17\u0e38\u0e01\u0e2b\u0e21\u0e27\u0e14"
    ).also { filterState = it }

    override fun getFilterModel(): SearchFilterViewModel {
        return filterViewModel
    }

    /**
     * Setting the error flag also lets onSearchTextChanged accept a repeat of the same search.
     */
    override fun showError(message: String) {
        progressViewModel?.setError(true)
        progressViewModel?.setMessage(message)
    }

    override fun setNextPageListener(callback: NextPageListener) {
        // The scroll listener asks for the next page only once this has been set.
        this.nextPageListener = callback
    }

    override fun showKeywordTooShort() {
        ToastUtils.show(ResourceUtils.getString(R.string.search_keyword_too_short))
    }

    override fun showKeywordTooLong() {
        ToastUtils.show(ResourceUtils.getString(R.string.search_keyword_too_long))
    }

    override fun submitItems(itemData: List<ListItem>) {
        adapter?.submitItems(itemData)
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        progressViewModel?.setItemSelected(enabled)
    }

    override fun reset() {
        // The list is replaced by the filter header alone, so filterState must be non-null here or
        // the cast throws.
        adapter?.setItems(listOf(filterState as ListItem), true)
        setLoading(false)
        setRefreshEnabled(false)
        // setLoading drives the empty state, hideError clears the error flag, and setListLoading
        // turns on the list's loading state.
        hideError()
        setListLoading(true)
    }

    /**
     * Detail positions count articles only, so the index of the first ArticleItem is added. With
     * article rows starting at index 2, position 3 scrolls to row 5; with no ArticleItem,
     * indexOfFirst gives -1 and position 3 scrolls to row 2.
     */
    private fun createScrollToItemListener(): ScrollToPositionListener {
        return object  : ScrollToPositionListener {
            override fun onScrollToPosition(position: Int) {
                adapter?.let {
                    val offset = it.items.indexOfFirst { it is ArticleItem }
                    binding?.recyclerView?.scrollToPosition(offset + position)
                }
            }
        }
    }

    /**
     * A refresh requested from the detail screen is passed straight to the presenter.
     */
    private fun createRefreshListener(): RefreshListener {
        return object : RefreshListener {
            override fun onRefresh() {
                presenter?.refresh()
            }
        }
    }
}
