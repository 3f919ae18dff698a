/*
 * Runs a five-tab search screen: a ViewPager of ResultView tabs, a suggestion list and a shared
 * filter view model. The launch helpers put the start tab name and parcelable payloads into the
 * intent. onCreate turns that tab name into the tab view model's scope key, builds the pager, and
 * creates a SearchPresenter that drives the screen back through the SearchView overrides. Typed
 * text goes from the tab view model's searchText to the handler. Each search event replays the
 * stored currentText and isSearching to whichever tab is current. onCreate must set the scope key
 * before reading currentTabIndex, and must create the handler before the result adapter.
 */
package com.dorvoza.readawrite.ui.store.searchnew

import app.access.ServiceLocator
import app.event.KeyboardQuirks
import app.event.ResourceUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.databinding.SearchBinding
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.ui.BaseActivity
import com.dorvoza.readawrite.ui.store.searchnew.intent.SearchTagIntentData
import com.dorvoza.readawrite.ui.store.searchnew.intent.SingleInputIntentData
import extensions.putParcelableExtra
import app.search.ResultView
import search.SearchHandler
import app.search.SearchPagerAdapter
import app.search.SearchFilterViewModel
import app.search.SearchTabViewModel
import ui.store.search2.TagItem
import adapter.AdapterUtils
import common.ResourceHelper
import tags.TagSearchState
import app.list.ListItem

class SearchNewActivity : BaseActivity(), SearchView {

    companion object {
        /**
         * Pager order; tabNameAt maps positions to the same names, and indexOf gives -1 for any
         * name not listed.
         */
        val startTabs: List<String> = listOf(
            "all",
            "searchTag",
            "articleName",
            "authorName",
            "summaryStory"
        )

        /** The tab names in pager order (startTabs). */
        fun tabNames(): List<String> = startTabs

        /**
         * A tag launch always opens on the "searchTag" tab and carries the page type, which
         * restoreState reads on a fresh start.
         */
        private fun buildTagIntent(
            context: Context,
            data: SearchTagIntentData,
            pageType: PageType,
        ): Intent {
            val intent = Intent(context, SearchNewActivity::class.java)
            intent.putExtra("intentStartTab", "searchTag")
            intent.putExtra("intentSearchTagData", data)
            intent.putParcelableExtra("intentPageType", pageType)
            return intent
        }

        /**
         * The start tab comes from data.startTab, so the payload decides which tab opens first.
         */
        private fun buildSingleInputIntent(
            context: Context,
            data: SingleInputIntentData,
        ): Intent {
            val intent = Intent(context, SearchNewActivity::class.java)
            intent.putExtra("intentStartTab", data.startTab)
            intent.putExtra("intentSingleInputData", data)
            return intent
        }

        /**
         * Without a page type the tag launch uses PageType.ALL.
         */
        @JvmStatic
        fun launchWithTag(
            from: Context,
            data: SearchTagIntentData,
            pageType: PageType = PageType.ALL,
        ) {
            from.startActivity(
                buildTagIntent(
                    context = from,
                    data = data,
                    pageType = pageType,
                )
            )
        }

        /** Opens the search screen on the tab and text of [data]. */
        @JvmStatic
        fun launch(from: Context, data: SingleInputIntentData) {
            launchWithSingleInput(from, data)
        }

        /**
         * launch delegates here; both start the activity from the caller's context.
         */
        fun launchWithSingleInput(
            from: Context,
            data: SingleInputIntentData,
        ) {
            from.startActivity(
                buildSingleInputIntent(
                    context = from,
                    data = data,
                )
            )
        }
    }


    /**
     * Null until onCreate, so every use goes through a safe call.
     */
    private var binding: SearchBinding? = null

    private var searchDialog: SearchFilterDialogFragment? = null

    private var searchHandler: SearchHandler? = null
    private var searchTabViewModel: SearchTabViewModel? = null
    private var resultAdapter: AdapterUtils? = null

    /**
     * isSearching and currentText hold the last query, so it can be replayed to whichever tab
     * becomes current.
     */
    private var isSearching = false
    private var currentFragment: ResultView? = null
    /**
     * Set when tag data from the intent opened a tag result; back then finishes the activity
     * instead of popping that result.
     */
    private var tagHandled = false

    private var searchEditText: EditText? = null
    /**
     * Kept in attach order, which is not pager order.
     */
    private val fragments = arrayListOf<ResultView>()

    private val viewModel: SearchFilterViewModel by viewModels()

    private var currentText = ""


    /**
     * Derived from the scope key; for example "authorName" gives 3, and an unknown key gives -1.
     */
    private val currentTabIndex: Int
        get() = startTabs.indexOf(searchTabName)

    /**
     * Falls back to "all" when the intent or the extra is missing.
     */
    private val startTab: String
        get() =
            intent?.getStringExtra("intentStartTab")
                ?: "all"

    private val pageTypeFromIntent: PageType?
        get() = intent?.getParcelableExtra<PageType>("intentPageType")

    /**
     * Falls back to "all" while the tab view model is not assigned.
     */
    private val searchTabName: String
        get() = searchTabViewModel?.getScopeKey() ?: "all"


    override fun hideKeyboard() {
        ResourceUtils.hideKeyboard(this, searchEditText)
        searchEditText?.clearFocus()
    }

    override fun onTextChanged(text: String) {
        // The shown tab gets the new text together with the last recorded searching flag.
        currentFragment?.onQueryChanged(text, isSearching)
    }

    override fun setSearchText(currentText: String) {
        searchTabViewModel?.setSearchText(currentText)
    }

    override fun updateQuery(currentText: String, searching: Boolean) {
        isSearching = searching
        this.currentText = currentText
        currentFragment?.onQueryChanged(currentText, searching)
    }

    override fun setSearching() {
        searchTabViewModel?.setSearchState("searching")
    }

    override fun setNotSearching() {
        searchTabViewModel?.setSearchState("non_searching")
    }

    override fun updateSearchState(show: Boolean) {
        // Results show only in the "searching" state; in any other state the all flag is forced
        // off, so updateSearchState(true) under "non_searching" sets false.
        if (searchTabViewModel?.getSearchState()?.get() != "searching") {
            searchTabViewModel?.setAll(false)
            return
        }

        searchTabViewModel?.setAll(show)
    }

    override fun setFilterVisible(visible: Boolean) {
    }

    /**
     * Clears the results state first, then the loading flag, then closes the keyboard.
     */
    override fun resetSearch() {
        updateSearchState(false)
        setFilterVisible(false)
        setSearchEnabled(false)
        hideKeyboard()
    }

    /**
     * The flag also goes to the view model's empty state.
     */
    override fun setListPadding(visible: Boolean) {
        searchTabViewModel?.setEmpty(visible)
        if (visible) {
            // The bottom padding equals the bottom bar height, so a 56 px bar gives 56 px of
            // padding; without a binding it is 0.
            val bottom = (binding?.bottomBar?.layoutParams?.height ?: 0)
            binding?.resultList?.setPadding(0, 0, 0, bottom)
        } else {
            binding?.resultList?.setPadding(0, 0, 0, 0)
        }
    }

    override fun showResults(itemViewModels: List<ListItem>) {
        // Jumps back to the top so a new result set starts at its first item.
        resultAdapter?.setItems(itemViewModels)
        binding?.resultList?.scrollToPosition(0)
    }

    override fun setSearchEnabled(enabled: Boolean) {
        searchTabViewModel?.setLoading(enabled)
    }

    override fun setLoading(visible: Boolean) {
        searchTabViewModel?.setHasMore(visible)
    }

    override fun showFilterDialog() {
        // Each call makes a new dialog scoped to the current tab name and drops the reference to
        // the previous one.
        searchDialog = SearchFilterDialogFragment.newInstance(searchTabName)

        searchDialog?.show(supportFragmentManager, "")
    }

    /**
     * The first ResultView to attach becomes currentFragment. Fragments that attach before
     * searchHandler is set receive the handler in onCreate instead.
     */
    override fun onAttachFragment(fragment: Fragment) {
        // Every ResultView is appended to fragments, including the one made current.
        if (fragment is ResultView) {
            if (currentFragment == null) {
                currentFragment = fragment
            }
            fragments.add(fragment)

            searchHandler?.let {
                fragment.setSearchHandler(it)
            }
        }
    }

    override fun isSearchTagTab(): Boolean {
        return searchTabName == "searchTag"
    }

    /**
     * Only a non-null FANFIC value changes the filter. The tag result then replaces the container
     * and goes on the back stack, so back returns to the tabs.
     */
    override fun openArticlesByTag(itemViewModel: TagItem, fanfic: PageType.FANFIC?) {
        ResourceUtils.hideKeyboard(this, searchEditText)
        fanfic?.let {
            viewModel.pageTypeFilter.set(it)
        }

        supportFragmentManager.beginTransaction().replace(
            R.id.fragmentContainer,
            StoreSearchFragment.newInstance(itemViewModel.tagData)
        ).addToBackStack("SearchArticleByTag").commit()
    }

    override fun setPageType(pageType: PageType) {
        viewModel.pageTypeFilter.set(pageType)
    }

    /**
     * Returns -1 when the scope key is not a known tab.
     */
    override fun getCurrentTabIndexFor(): Int = currentTabIndex

    override fun setKeyword(keyword: String) {
        viewModel.setKeyword(keyword)
    }

    override fun setHintVisible(visible: Boolean) {
        viewModel.setHintVisible(visible)
    }

    override fun setFilterEnabled(enabled: Boolean) {
        setFilterVisible(enabled)
    }

    /** The tag tab looks typed text up among category tags; every other tab among keywords. */
    override fun isKeywordMode(): Boolean = !isSearchTagTab()

    /** The suggestion list shows while the tab view model's all flag is set. */
    override fun setListVisible(visible: Boolean) {
        searchTabViewModel?.setAll(visible)
    }

    override fun showItems(items: List<ListItem>) {
        resultAdapter?.setItems(items)
    }

    /** Typing looks suggestions up again. */
    override fun showResults() {
        setSearching()
    }

    /** Closes the suggestion list and stops looking suggestions up while typing. */
    override fun hideResults() {
        setListVisible(false)
        setNotSearching()
    }

    override fun showSuggestions() {
        binding?.viewPager?.visibility = android.view.View.VISIBLE
    }

    override fun setResultsVisible(visible: Boolean) {
        updateSearchState(visible)
    }

    /**
     * Runs the search on the result tabs: the keyword goes to the filter model, and the search
     * event replays the text to the shown tab.
     */
    override fun loadSearchResults(keywords: String, hasResult: Boolean) {
        // Order: close the keyboard, record the recent search, store the query, then post the
        // search built from the filter model; the searchEvent observer then replays the query.
        hideKeyboard()
        ServiceLocator.recentSearches().saveSearch(keywords, hasResult)
        currentText = keywords
        isSearching = true
        viewModel.setKeyword(keywords)
        viewModel.postSearch(viewModel.buildSearch())
    }

    override fun openTagSearch(tag: TagItem, pageType: PageType?) {
        // FANFIC page types go through openArticlesByTag. Any other non-null type is set after the
        // tag result opens, and null leaves the filter unchanged.
        openArticlesByTag(tag, pageType as? PageType.FANFIC)
        if (pageType != null && pageType !is PageType.FANFIC) {
            setPageType(pageType)
        }
    }

    /* Activity */

    override fun onBackPressed() {
        if (tagHandled) finish() else super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so it comes before any fragments are restored.
        ResourceHelper.prepare(this)
        super.onCreate(savedInstanceState)

        // Initialization happens once; later creations skip it.
        if (!ResourceUtils.isInitialized(this)) {
            ResourceUtils.initialize(this)
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_new)

        // The tab view model is assigned first, so the start tab's scope key is kept and
        // currentTabIndex below resolves to the start tab.
        val tabViewModel = ViewModelProvider.NewInstanceFactory().create(SearchTabViewModel::class.java)
        searchTabViewModel = tabViewModel

        // A missing start tab extra gives the scope key "all".
        intent?.let { applyTabName(it.getStringExtra("intentStartTab") ?: "all") }

        setupPager()
        binding?.viewPager?.currentItem = currentTabIndex

        // The presenter's tag state starts from the start tab's index.
        val presenter = SearchPresenter(this, TagSearchState(currentTabIndex), tabViewModel)
        searchHandler = presenter
        // Tabs restored during super.onCreate attached before the handler existed.
        fragments.forEach { it.setSearchHandler(presenter) }

        // The layout binds the presenter, the tab view model and the filter view model.
        binding?.setPresenter(presenter)
        binding?.setTabViewModel(searchTabViewModel)
        binding?.setViewModel(viewModel)

        searchEditText = binding?.searchInput?.editText
        searchEditText?.apply {
            // On devices listed in KeyboardQuirks the no-suggestions flag is set; on all others it
            // is cleared, and the other input type bits are kept.
            inputType =
                if (KeyboardQuirks.isKnownQuirkyDevice) inputType or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                else inputType and InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS.inv()
        }

        // Must run after searchHandler is assigned, because the adapter is built with the handler.
        setupRecyclerView()
        observeSearchText()
        observeViewModel()
        setupBackButton()
        // Runs last, because it may replace the fragment container and needs the pager and handler
        // in place.
        restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the shown page, or 0 without a binding, and the current page type filter.
        outState.putInt("savedLastTab", binding?.viewPager?.currentItem ?: 0)
        outState.putParcelable(
            "savedPageType",
            viewModel.pageTypeFilter.get()
        )
        super.onSaveInstanceState(outState)
    }

    private fun setupBackButton() {
        binding?.backButton?.setOnClickListener { onBackPressed() }
    }


    private fun applyTabName(tabName: String) {
        // The scope key is what searchTabName and currentTabIndex read.
        searchTabViewModel?.setScopeKey(tabName)
    }

    private fun setupPager() {
        val fragmentManager = supportFragmentManager

        // Either intent payload may be null, depending on which launch helper built the intent.
        val adapter = SearchPagerAdapter(
            fragmentManager,
            intent?.getSingleInputData(),
            intent?.getSearchTagData()
        )

        binding?.viewPager?.run {
            // With five tabs, a limit of five keeps every tab attached, so fragments holds all of
            // them.
            offscreenPageLimit = 5
            setAdapter(adapter)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageSelected(position: Int) {
                    // The scope key follows the selected page, so filter dialogs and
                    // isSearchTagTab use the new tab.
                    applyTabName(tabNameAt(position))

                    if (fragments.isNotEmpty()) {
                        // Tabs attach starting from the start tab, not in pager order, so the tab
                        // is found by the tab name its arguments carry.
                        currentFragment = fragments.firstOrNull {
                            (it as? Fragment)?.arguments
                                ?.getParcelable<SingleInputIntentData>("argSingleInputData")
                                ?.startTab == tabNameAt(position)
                        }
                    }
                    // Replays the last query to the new tab; if no tab's arguments match,
                    // currentFragment is null and nothing is replayed.
                    currentFragment?.onQueryChanged(currentText, isSearching)
                }
            })
        }

        // The tab strip takes its titles and selection from the pager.
        binding?.tabLayout?.setupWithViewPager(binding?.viewPager)
    }

    private fun setupRecyclerView() {
        resultAdapter = AdapterUtils(searchHandler)
        binding?.resultList?.adapter = resultAdapter
        binding?.resultList?.layoutManager = LinearLayoutManager(this)
        // Item animations are off, so a replaced list shows at once.
        binding?.resultList?.itemAnimator = null
    }

    private fun observeSearchText() {
        searchTabViewModel?.getSearchText()?.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // The callback is registered only on getSearchText(), so the sender is read as
                    // that text field.
                    val text = (sender as ObservableField<String>).get()
                    searchHandler?.onSearchTextChanged(text)
                }
            }
        )
    }

    private fun observeViewModel() {
        viewModel.searchEvent.observe(this) {
            // The event's own value is not used; the stored text and searching flag are replayed
            // to the current tab.
            updateQuery(currentText, isSearching)
        }
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // A null bundle means a fresh launch, where the intent decides the filter and tag result;
        // otherwise the saved values are used.
        if (savedInstanceState == null) {
            intent?.let { i ->

                val startTabName =
                    startTab

                // An empty or unknown start tab stops here, so neither the intent's page type nor
                // its tag data is applied.
                if (startTabName.isEmpty()) return
                if (startTabs.indexOf(startTabName) == -1) return

                val pageTypeFilter = pageTypeFromIntent
                pageTypeFilter?.let { pageType ->
                    viewModel.pageTypeFilter.set(pageType)
                }

                val searchTagData = intent.getSearchTagData()
                searchTagData?.tagItemViewModel?.let { tagItem ->
                    openArticlesByTag(TagItem(tagItem), null)
                    // Marks that back should finish the activity and not return to the tabs.
                    tagHandled = true
                }
            }
        } else {
            // -1 means no saved tab; the restored filter is still applied before that check.
            val lastTab = savedInstanceState.getInt("savedLastTab", -1)

            val restoredFilter = savedInstanceState.getParcelable<PageType>("savedPageType")
            restoredFilter?.let { pageType ->
                viewModel.pageTypeFilter.set(pageType)
            }

            // Without a saved tab, the tag result is not reopened.
            if (lastTab == -1) return
            binding?.viewPager?.currentItem = lastTab


            // On recreation the intent's tag data reopens the tag result again and sets
            // tagHandled.
            val searchTagData = intent.getSearchTagData()
            searchTagData?.tagItemViewModel?.let { tagItem ->
                openArticlesByTag(TagItem(tagItem), null)
                tagHandled = true
            }
        }
    }

    /* Util  */

    private fun tabNameAt(position: Int): String {
        // Must match startTabs order; any position past 3, and any negative one, gives
        // "summaryStory", so position 4 gives "summaryStory".
        return when (position) {
            0 -> "all"
            1 -> "searchTag"
            2 -> "articleName"
            3 -> "authorName"
            else -> "summaryStory"
        }
    }

    /**
     * Reads the payload that buildSingleInputIntent stores.
     */
    private fun Intent?.getSingleInputData(): SingleInputIntentData? {
        return this?.getParcelableExtra("intentSingleInputData")
    }

    /**
     * Reads the payload that buildTagIntent stores.
     */
    private fun Intent?.getSearchTagData(): SearchTagIntentData? {
        return this?.getParcelableExtra("intentSearchTagData")
    }
}
