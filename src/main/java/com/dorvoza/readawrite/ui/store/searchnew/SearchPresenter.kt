/*
 * Drives the search screen: it debounces typing, fetches keyword or tag-name suggestions from the
 * tag repository, turns them into highlighted SearchSuggestionItem rows for the SearchView, and
 * turns clicks and submits into result loads. Text changes and focus gains go through
 * scheduleSearch, which posts one delayed lookup on a Handler. The repository callback then
 * replaces the items list and shows it. Clear, blur and removal paths cancel pending posts or
 * rebuild items, so the shown list matches the presenter's own. Search text and state come from
 * the optional SearchTabViewModel, and a missing one means empty text or no scheduling.
 */
package com.dorvoza.readawrite.ui.store.searchnew

import app.access.ServiceLocator
import android.os.Handler
import callback.TagSearchCallback
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.ui.store.storecategory.adapter.CategoryArticleTagAdapterItem
import keyword.SearchSuggestion
import app.list.ListItem
import app.search.SearchResultView
import app.search.SearchTabViewModel
import ui.store.search2.PageTypeFilterItem
import ui.store.search2.TagItem
import tags.TagSearchState
import common.ResourceHelper
import app.event.ResourceUtils

class SearchPresenter(
    val view: SearchView,
    private var state: TagSearchState,
    private val searchViewModel: SearchTabViewModel?,
) : SearchResultView {
    /**
     * Last list given to the view. Each successful lookup replaces it, and onRemoveSuggestion
     * reads it to build the reduced list.
     */
    private var items: MutableList<ListItem> = ArrayList()
    private val pageTypes: List<PageTypeFilterItem> = listOf(
        PageTypeFilterItem(PageType.ORIGINAL),
        PageTypeFilterItem(PageType.FANFIC()),
        PageTypeFilterItem(PageType.CARTOON)
    )

    private val tagRepository by lazy{
        ServiceLocator.getTagRepository()
    }
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the presenter. All pending lookups live here, and removeCallbacksAndMessages(null) cancels
     * them together.
     */
    private val mainHandler = Handler()

    /**
     * Keyword mode lookup. Each result becomes an item with ExactType when the suggestion reports
     * isExactMatch and TagType otherwise, with the typed keyword highlighted in the primary dark
     * font colour.
     */
    private fun loadKeywordSuggestions(keyword: String) {

        tagRepository.loadSearchSuggestions(keyword,object : TagSearchCallback {
            override fun onError(message: String) {
                // Errors and cancellation both hide the list and clear the loading flag.
                view.setListVisible(false)
                view.setLoading(false)
            }

            override fun onSuccess(tag: String, result: List<SearchSuggestion>, isMore: Boolean) {
                val localKeyword = keyword
                items =  result.map {
                    SearchSuggestionItem(
                        it.text,
                        it.tag,
                        ResourceUtils.highlightText(it.text, localKeyword, ResourceHelper.getColorFromAttr(R.attr.primaryDarkFontColor)),
                        it.isExact,
                        type = if (it.isExactMatch) {
                            SearchSuggestionItem.SuggestionType.ExactType
                        } else {
                            SearchSuggestionItem.SuggestionType.TagType
                        }
                    )
                }.toMutableList<ListItem>()
                view.showItems(items)
                view.setListVisible(true)
            }

            override fun onCancel(tag: String) {
                view.setListVisible(false)
                view.setLoading(false)
            }

        })
    }

    /**
     * Tag name lookup used outside keyword mode. Its items keep the default PlainType; otherwise
     * it follows the keyword path.
     */
    private fun loadCategorySuggestions(keyword: String) {

        tagRepository.loadTagNameSuggestions(keyword,0,object : TagSearchCallback {
            override fun onError(message: String) {
                view.setListVisible(false)
                view.setLoading(false)
            }

            override fun onSuccess(tag: String, result: List<SearchSuggestion>, isMore: Boolean) {
                val localKeyword = keyword
                items =  result.map {
                    SearchSuggestionItem(
                        it.text,
                        it.tag,
                        ResourceUtils.highlightText(it.text, localKeyword, ResourceHelper.getColorFromAttr(R.attr.primaryDarkFontColor)),
                        it.isExact,
                    )
                }.toMutableList<ListItem>()
                view.showItems(items)
                view.setListVisible(true)
            }

            override fun onCancel(tag: String) {
                view.setListVisible(false)
                view.setLoading(false)
            }

        })
    }




    /**
     * Debounces lookups: a two-character query in keyword mode waits 600 ms, and anything else
     * waits 400 ms. Example: typing a, b, c quickly in keyword mode posts with delays of 400, 600
     * and 400 ms. Each call first removes every pending post, so only the lookup for abc runs, 400
     * ms after the last key.
     */
    fun scheduleSearch(currentText: String) {
        val currentDelay = if (view.isKeywordMode() && currentText.length == 2) {
            600L
        } else {
            400L
        }

        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed({
            // The mode is read again when the post fires, so a mode switch during the delay picks
            // the other lookup.
            if (view.isKeywordMode()) {
                loadKeywordSuggestions(currentText)
            } else {
                loadCategorySuggestions(currentText)
            }
        }, currentDelay)
    }


    /**
     * Results are hidden and suggestions shown first; then the query text is set and the result
     * load starts, with hasResult passed through.
     */
    private fun loadSearch(keywords: String, hasResult: Boolean) {

        view.hideResults()
        view.showSuggestions()
        view.setSearchText(keywords)
        view.loadSearchResults(keywords, hasResult)
    }


    override fun onTagClick(itemViewModel: TagItem) {
        view.openTagSearch(itemViewModel)
    }

    override fun onSuggestionsShown() {
        view.showSuggestions()
    }

    /**
     * Deletes the recent search from the repository, then keeps only suggestion rows whose tag
     * differs, so rows of any other ListItem type are dropped too. A null tag also removes every
     * other row with a null tag. An empty result hides the list.
     */
    override fun onRemoveSuggestion(viewModel: SearchSuggestionItem) {
        tagRepository.removeRecentSearch(viewModel.tag)
        val newItems = ArrayList<ListItem>()
        for (i in items) {
            if (i is SearchSuggestionItem) {
                if (i.tag != viewModel.tag) {
                    newItems.add(i)
                }
            }
        }
        items = newItems.toMutableList()
        view.showItems(items)
        if (items.isEmpty()) {
            view.setListVisible(false)
        }
    }

    /**
     * A clicked suggestion is loaded with its isExact flag passed as hasResult.
     */
    override fun onSuggestionClick(viewModel: SearchSuggestionItem) {
        loadSearch(viewModel.suggestText, viewModel.isExact)
    }

    /**
     * Applies the page type and resubmits the current text, or an empty string when the view model
     * or its text is missing.
     */
    override fun onPageTypeSelected(viewModel: PageTypeFilterItem) {
        view.setPageType(viewModel.pageType)
        val text = searchViewModel?.getSearchText()?.get() ?: ""
        onSearchSubmit(text)
    }

    override fun onClearSearch() {
        // Cancelling first stops a queued lookup from refilling the list after it is cleared.
        mainHandler.removeCallbacksAndMessages(null)
        tagRepository.clear()
        items.clear()
        view.setListVisible(false)
        view.showItems(items)
    }


    override fun onClearText() {
        view.setSearchText("")
    }


    /**
     * Lookups are scheduled only while the view model's search state is searching. Empty text
     * turns on loading and the hint and disables the filter; in the searchTag scope it also clears
     * the keyword. Any other text reverses these three flags.
     */
    override fun onSearchTextChanged(text: String?) {
        val searchState = searchViewModel?.getSearchState()?.get()
        if (searchState == "searching") {
            scheduleSearch(text ?: "")
        }
        if(text == ""){
            val scopeKey = searchViewModel?.getScopeKey()
            if(scopeKey == "searchTag"){
                view.setKeyword("")
            }
            view.setLoading(true)
            view.setHintVisible(true)
            view.setFilterEnabled(false)
        }else{
            view.setLoading(false)
            view.setHintVisible(false)
            view.setFilterEnabled(true)

        }
    }

    override fun onSearchReset() {

    }

    override fun onSearchSubmit(text: String) {
        loadSearch(text, false)
    }

    override fun onResultsHidden() {
        view.hideResults()
        view.showSuggestions()
    }

    override fun onDismissKeyboard() {
        view.hideKeyboard()
    }

    /**
     * Gaining focus schedules a lookup even for empty text and shows the results area. Losing
     * focus cancels any pending lookup and hides both the list and the results.
     */
    override fun onFocusChanged(hasFocus: Boolean, text: String) {
        if (hasFocus) {
            scheduleSearch(text)
            view.showResults()
            view.setResultsVisible(true)
            if (text == "") {
                view.setHintVisible(true)
                view.setLoading(true)
            }
        } else {
            mainHandler.removeCallbacksAndMessages(null)
            view.setListVisible(false)
            view.setResultsVisible(false)
        }

    }

    override fun onCategoryArticleTagAction(viewModel: CategoryArticleTagAdapterItem) {
        //NOTHING
    }

    override fun onTextAction(text: String) {
        //NOTHING
    }

    /**
     * A tag picked from the category tags opens tag search fixed to the fanfic page type.
     */
    override fun onCategoryArticleTagSelected(itemViewModel: CategoryArticleTagAdapterItem) {
        val tag = TagItem(itemViewModel.originalData)
        view.openTagSearch(tag, PageType.FANFIC())
    }

}
