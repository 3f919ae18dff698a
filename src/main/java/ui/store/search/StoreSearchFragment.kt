/*
 * Runs the store search as a full-screen dialog that serves as the SearchView for a
 * SearchPresenterImpl. Text from the bound observables goes to the presenter, and the presenter
 * pushes results, suggestions and visibility flags back through the overrides below. onCreateView
 * wires everything in a fixed order and locks the orientation. onDestroyView reports whether any
 * articles were selected as a sticky event, then undoes the registration and the lock. Selected
 * guids live in the activity-scoped ArticleSearchViewModel and are capped at MAX_SELECTION_LIMIT.
 */
package ui.store.search

import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.access.ServiceLocator
import app.databinding.FragmentStoreSearchBinding
import app.event.ButtonConfig
import app.event.DialogResult
import app.event.DialogResultListener
import app.event.ResourceUtils
import app.event.AppContextHolder
import app.event.ToastUtils
import app.event.showDialog
import app.search.FilterItem
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.ui.store.searchnew.SearchNewActivity
import com.dorvoza.readawrite.ui.store.searchnew.SearchType
import com.dorvoza.readawrite.ui.store.searchnew.SortBy
import app.widget.ArticlePagerAdapter
import app.list.ItemContent
import app.list.ListItem
import app.ui.items.LoadMoreFooter
import ui.store.search.item.ArticleSectionItem
import ui.store.search.presenter.SearchPresenter
import ui.store.search.presenter.SearchPresenterImpl
import ui.store.search.viewmodel.ArticleSearchViewModel
import ui.store.search.viewmodel.SearchObservables
import eventbus.EventBus
import app.util.ScreenOrientation
import adapter.AdapterUtils
import common.ResourceHelper
import app.model.SearchStateEvent
import org.greenrobot.eventbus.Subscribe
import ui.store.search2.TagItem
import ui.store.search.item.ShelfPageEvent as MelriDorState
import ui.store.search.presenter.SearchView
import ui.store.search.item.SearchArticleItem as ItemActionView

class StoreSearchFragment : DialogFragment(), SearchView {
    /**
     * Rows from updateItems and clearSearchResults land here, and the scroll listener reads its
     * count and last row to decide on paging.
     */
    var mainAdapter: AdapterUtils? = null
        private set
    private var suggestionAdapter: AdapterUtils? = null
    private var pagerAdapter: ArticlePagerAdapter? = null
    /**
     * Taken from the activity's ViewModelProvider, so the selected and excluded guids outlive this
     * dialog; it is null when the fragment is detached.
     */
    private var storeViewModel: ArticleSearchViewModel? = null

    private var binding: FragmentStoreSearchBinding? = null
    /**
     * Created in setupViewModels and null until onCreateView has run.
     */
    var presenter: SearchPresenter? = null
        private set
    var viewModel: SearchObservables? = null
        private set

    /**
     * Tab contents in pager order: index 0 is built from ARTICLE_FROM_MY_SHELF and index 1 from
     * ARTICLE_FROM_YOU_MAY_ALSO_LIKE.
     */
    private val tabItems = arrayListOf<ItemContent>()

    /**
     * Creates a fresh SearchObservables and presenter for each view and binds both to the layout,
     * which must already be inflated.
     */
    private fun setupViewModels() {
        storeViewModel = activity?.let { ViewModelProvider(it).get(ArticleSearchViewModel::class.java) }
        viewModel = SearchObservables()

        val userManager = ServiceLocator.getUserManager()
        presenter = SearchPresenterImpl(this, userManager).also {
            binding?.presenter = it
        }
        binding?.viewModel = viewModel
    }

    private fun setupViewPager() {
        pagerAdapter = ArticlePagerAdapter(this, lifecycle)
        tabItems.add(ArticleSectionItem(ArticleSource.ARTICLE_FROM_MY_SHELF))
        tabItems.add(ArticleSectionItem(ArticleSource.ARTICLE_FROM_YOU_MAY_ALSO_LIKE))

        pagerAdapter?.submitItems(tabItems)

        binding?.viewPager?.apply pager@{
            adapter = pagerAdapter
            // Keeps one page on each side laid out, so the transformer below has a neighbour to
            // pull into view.
            offscreenPageLimit = 1

            val nextItemVisibleOffset = resources.getDimension(R.dimen.main_home_view_pager2_transformation_item_spacing)
            val currentItemHorizontalMargin = resources.getDimension(R.dimen.main_home_view_pager2_transformation_card_spacing)

            val pageMargin = nextItemVisibleOffset + currentItemHorizontalMargin
            // Each page shifts left in proportion to its offset, so a page at position 1 moves by
            // -pageMargin, pulling the next card in by the item spacing plus the card margin.
            setPageTransformer { page, position ->
                page.translationX = -pageMargin * position
            }
            context?.apply {
                addItemDecoration(PageMarginDecoration(this, R.dimen.main_home_view_pager2_transformation_card_spacing))
            }
        }
    }

    /**
     * Leaves each tab as TabLayoutMediator creates it, with no text or icon set.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {}

    private fun setupRecyclerViews() {
        mainAdapter = AdapterUtils(presenter)
        suggestionAdapter = AdapterUtils(presenter)

        // Every change of text, whether typed or set by setSearchText or submitSearch, is
        // forwarded to presenter.onTextChanged.
        viewModel?.text?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val viewModel = sender as ObservableField<String>
                presenter?.onTextChanged(viewModel.get())
            }
        })

        binding?.recyclerView?.apply {
            adapter = mainAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // The cast assumes the recycler view uses a LinearLayoutManager.
                    val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                    // Request the next page once the list is scrolled close to its load-more footer
                    val totalItemCount = mainAdapter?.itemCount?.minus(3)
                    // With 20 rows the threshold is 17, so paging fires once position 18 or 19 is
                    // the last visible and the last row is a LoadMoreFooter. It uses the current
                    // text, or an empty string, with the default search type.
                    if (totalItemCount != null) {
                        val lastItem = mainAdapter?.items?.lastOrNull()

                        if (totalItemCount < lastVisibleItem && lastItem is LoadMoreFooter) {
                            presenter?.loadMore(viewModel?.text?.get() ?: "", SearchType.defaultType())
                        }
                    }
                }
            })
        }

        binding?.suggestionRecyclerView?.apply {
            adapter = suggestionAdapter
        }
    }

    /**
     * Shown when articleCount has reached the limit. It cannot be cancelled, and DialogCallback
     * ignores the result of its only button.
     */
    private fun showLimitDialog() {
        val title = ResourceUtils.getString(R.string.store_search_limit_title)
        val content = ResourceUtils.getString(R.string.store_search_limit_content, StoreSearchFragment.MAX_SELECTION_LIMIT)
        val buttonText = ResourceUtils.getString(R.string.button_text_ok)

        showDialog(
                cancelable = false,
                buttonConfig = ButtonConfig(
                        title = title,
                        content = content,
                        positiveText = buttonText
                ),
                listener = DialogCallback())
    }

    // region | SearchView |

    override fun setSearchText(currentText: String) {
        viewModel?.text?.set(currentText)
    }

    /**
     * Sets noResultVisible to true while clearing the empty state and the paging flag, then hides
     * the keyboard.
     */
    override fun clearSearch() {
        setMoreLoading(false)
        setEmptyState(false)
        viewModel?.noResultVisible?.set(true)
        hideKeyboard()
    }

    override fun setSearchLoading(loading: Boolean) {
        viewModel?.searchLoading?.set(loading)
    }

    /**
     * When the text differs, setting it first also notifies the presenter through the text
     * callback before the mode update and the search. The search always uses the default type.
     */
    override fun submitSearch(currentText: String, searchTyped: Boolean) {
        viewModel?.text?.set(currentText)
        presenter?.updateSearchMode(searchTyped)
        presenter?.searchArticles(currentText, searchType)
    }

    override fun setEmptyState(emptyState: Boolean) {
        viewModel?.emptyState?.set(emptyState)
    }

    override fun setNoResultVisible(noResultVisible: Boolean) {
        viewModel?.noResultVisible?.set(noResultVisible)
    }

    /**
     * Empties the results and shows only the progress indicator until new items arrive.
     */
    override fun clearSearchResults() {
        mainAdapter?.submitList(emptyList())
        setSearchLoading(false)
        setListVisible(false)
        setProgressVisible(true)
    }

    override fun showSearchError() {
        ToastUtils.showToast(ResourceUtils.getString(R.string.share_add_library_error))
    }

    override fun showErrorToast() {
        ToastUtils.showToast(ResourceUtils.getString(R.string.share_add_library_failure))
    }

    override fun onResultsEmpty() {
    }

    override fun close() {
        dismiss()
    }

    override fun setProgressVisible(visible: Boolean) {
        viewModel?.progressVisible?.set(visible)
    }

    /**
     * Drops rows whose guid is in excludedGuids, then marks rows already in articleGuids as
     * highlighted; highlights are only turned on here, never off. If storeViewModel is null,
     * nothing is filtered or marked.
     */
    override fun updateItems(itemData: List<ListItem>) {
        val filteredList = itemData
                .filterNot {
                    val guid = (it as? ItemActionView)?.guid
                    storeViewModel?.excludedGuids?.contains(guid) ?: false
                }

        filteredList.forEach {
            val guid = (it as? ItemActionView)?.guid
            if (storeViewModel?.articleGuids?.contains(guid) == true) {
                (it as? ItemActionView)?.highlightState?.set(true)
            }
        }

        mainAdapter?.submitList(filteredList)
    }

    override fun updateSuggestions(itemViewModels: List<ListItem>) {
        suggestionAdapter?.submitList(itemViewModels)
    }

    /**
     * Returns true only when the guid is new and accepted. With no view model, or with a guid
     * already selected, it returns false without any message. At an articleCount of 900 or more,
     * the limit dialog shows instead. The limit is checked against articleCount, not the size of
     * articleGuids.
     */
    override fun addObriZa(obriZa: String): Boolean {
        if (storeViewModel?.articleGuids?.contains(obriZa) == false) {
            if ((storeViewModel?.articleCount ?: 0) >= MAX_SELECTION_LIMIT) {
                showLimitDialog()
                return false
            }

            storeViewModel?.articleGuids?.plusAssign(obriZa)
            return true
        }
        return false
    }

    override fun hideError() {
        viewModel?.errorState?.set(false)
    }

    override fun setListVisible(listVisible: Boolean) {
        viewModel?.listVisible?.set(listVisible)
    }

    /**
     * Built fresh on each read, with all page types and species, sorted by article name.
     */
    override val defaultFilter: FilterItem
        get() = FilterItem(PageType.ALL, ArticleSpecies.ALL, SortBy.ARTICLE_NAME, "ทุกหมวด")

    /**
     * Evaluates to -1 when the tab names hold no "all".
     */
    override val allTabIndex: Int
        get() = SearchNewActivity.tabNames().indexOf("all")

    override fun onFanficClick(itemViewModel: TagItem, fanficValue: PageType.FANFIC?) {
    }

    override fun canLoadMore(): Boolean = false

    /**
     * Returns false when there is no view model.
     */
    override fun isMoreLoading(): Boolean = viewModel?.moreLoading?.get() ?: false

    override fun setMoreLoading(moreLoading: Boolean) {
        viewModel?.moreLoading?.set(moreLoading)
    }

    override fun setRetryVisible(visible: Boolean) {
        viewModel?.retryVisible?.set(visible)
    }

    override fun isSearchEnabled(): Boolean = false

    override fun showError(message: String) {
        viewModel?.errorState?.set(true)
    }

    override fun onArticleClick(articleItemViewModel: ListItem) {
    }

    override val searchText: String
        get() = viewModel?.text?.get() ?: ""

    override fun onRefreshChanged(refreshing: Boolean) {
    }

    /**
     * Registers on the event bus here and unregisters in onDestroyView, so events arrive only
     * while the view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_store_search, container, false)

        EventBus.register(this)

        ResourceHelper.setupDialog(dialog)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes.windowAnimations = R.style.SlideUpDownAnimation
        }

        // Order matters: the presenter must exist before setupRecyclerViews builds both adapters
        // from it and listens on viewModel.text.
        setupViewModels()
        setupViewPager()
        setupRecyclerViews()
        // Tablets get sensor portrait and phones a fixed portrait; the lock is released in
        // onDestroyView.
        val orientation = if (ResourceUtils.isTablet(context ?: AppContextHolder.getInstance().context))
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        else
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        activity?.apply {
            ScreenOrientation.lock(this, orientation)
        }

        return binding?.root
    }

    override fun onDataRefreshed() {
    }

    override fun onDestroyView() {
        // Posted as a sticky event before unregistering, so a later subscriber still learns
        // whether any guid was selected. It is false when there is no view model.
        EventBus.postStickyEvent(SearchStateEvent(hasSelectedArticles = storeViewModel?.articleGuids?.isNotEmpty() ?: false))
        EventBus.unregister(this)
        super.onDestroyView()
        activity?.apply {
            ScreenOrientation.unlock(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            // Attached here because the pager's adapter was set in onCreateView, and the mediator
            // needs it to build one tab per page.
            TabLayoutMediator(tabLayout, viewPager, ::configureTab).attach()
        }
    }

    override fun setFilterVisible(filterVisible: Boolean) {
        viewModel?.filterVisible?.set(filterVisible)
    }

    override fun onPageTypeSelected(pageType: PageType) {
    }

    /**
     * Clearing focus also makes isSearchFocused return false.
     */
    override fun hideKeyboard() {
        ResourceUtils.hideKeyboard(activity, binding?.searchInput)
        binding?.searchInput?.clearFocus()
    }

    override val searchType: SearchType
        get() = SearchType.defaultType()

    override fun onTabChanged() {
    }

    /**
     * Index 1 is the second tab, the one built from ARTICLE_FROM_YOU_MAY_ALSO_LIKE, and it is
     * reached with a smooth scroll.
     */
    @Subscribe
    fun checkArticleInSelsaNor(event: MelriDorState) {
        if (event.shouldSwitchPage()) {
            binding?.viewPager?.setCurrentItem(1, true)
        }
    }

    override fun onTextChanged(text: String) {
    }

    override fun isSearchFocused(): Boolean = binding?.searchInput?.hasFocus() ?: false

    // endregion

    class DialogCallback : DialogResultListener {
        override fun onDialogResult(dialogName: String, action: DialogResult) {
            // Do nothing
        }
    }

    companion object {
        /**
         * Caps articleCount in addObriZa and is formatted into the limit dialog's text.
         */
        private const val MAX_SELECTION_LIMIT = 900
    }
}
