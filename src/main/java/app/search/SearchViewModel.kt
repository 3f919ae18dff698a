package app.search

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.list.ListItem
import baseadapter.BaseItemAdapter
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.business.articles.store.model.PageType
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType.ChapterType
import com.dorvoza.readawrite.ui.store.searchnew.SearchParams
import com.dorvoza.readawrite.ui.store.searchnew.SortBy
import common.SingleLiveEvent
import ui.store.search2.TagItem

/**
 * State of the tag search screen (StoreSearchFragment) and of the search filter sheet
 * (SearchFilterDialogFragment): the tags picked so far, the tag being typed with its
 * suggestions, the search status ("searching" or not), the list flags, and the sheet's title,
 * tab keyword and whether a filter change is waiting to be searched.
 */
class SearchViewModel : ViewModel() {

    /* Filter sheet */

    /** The tab the sheet was opened on; it becomes the keyword of the search it posts. */
    var keyword: String? = null

    /** Set when a filter changed while the sheet was shown; the sheet then searches on dismiss. */
    val refreshPending = ObservableBoolean(false)

    /** The sheet's title. */
    var searchText: String? = null

    var hintVisible: Boolean = false

    /** The searches posted by the sheet. */
    val searchEvent = SingleLiveEvent<SearchParams>()

    /** A search of every kind and category for the keyword, sorted by name. */
    fun buildSearch(): SearchParams = SearchParams(
        keyword ?: "",
        ArticleSpecies.ALL,
        -1,
        "",
        ChapterType.ALL,
        null,
        SortBy.ARTICLE_NAME,
        null,
        null,
        PageType.ALL
    )

    fun postSearch(search: SearchParams) {
        refreshPending.set(false)
        searchEvent.setValue(search)
    }

    /* Tag search */

    /** The picked tags by name, in the order picked. */
    val selectedTagMap = LinkedHashMap<String, TagData>()

    /** The picked tags as chips; emptied when the last one is removed. */
    val selectedTagItems = ObservableField<List<ListItem>>(emptyList())

    /** The tag name being typed. */
    val tagQuery = ObservableField("")
    val hintText = ObservableField("")
    val message = ObservableField("")

    /** "searching" while tag suggestions may show; anything else hides them. */
    val searchStatus = ObservableField("non-searching")

    val tagSuggestions = ObservableField<List<ListItem>>(emptyList())
    val tagSuggestionVisible = ObservableBoolean(false)
    val searchTagsVisible = ObservableBoolean(false)
    val loading = ObservableBoolean(false)
    val refreshing = ObservableBoolean(false)
    val contentVisible = ObservableBoolean(true)

    /** The adapter of the tag chips and suggestions. */
    var tagAdapter: BaseItemAdapter? = null
        private set

    val selectedTagIds: List<Int>
        get() = selectedTagMap.values.map { it.getTag_id() }

    /** The ids of every picked tag, as the search request takes them. */
    val tagIds: List<Int>
        get() = selectedTagIds

    fun containsTag(tagName: String): Boolean = selectedTagMap.containsKey(tagName)

    /** Adds a tag once (by name), clears the typed text and hides the suggestions. */
    fun addTag(tagData: TagData) {
        val name = tagData.getTag_name() ?: return
        if (selectedTagMap.containsKey(name)) return
        selectedTagMap[name] = tagData
        selectedTagItems.set(selectedTagMap.values.map { TagItem(it) })
        clearQuery()
        tagSuggestionVisible.set(false)
    }

    fun clearQuery() {
        tagQuery.set("")
    }

    fun setTagName(tagName: String) {
        tagQuery.set(tagName)
    }

    fun setMessage(text: String) {
        message.set(text)
    }

    fun setTagSuggestions(tagList: List<TagData>) {
        tagSuggestions.set(tagList.map { TagItem(it) })
    }

    fun setSearchStatus(status: String) {
        searchStatus.set(status)
    }

    fun setTagSuggestionVisible(visible: Boolean) {
        tagSuggestionVisible.set(visible)
    }

    fun setSearchTagsVisible(visible: Boolean) {
        searchTagsVisible.set(visible)
    }

    fun setLoading(isLoading: Boolean) {
        loading.set(isLoading)
    }

    fun setRefreshing(isRefreshing: Boolean) {
        refreshing.set(isRefreshing)
    }

    fun setContentVisible(visible: Boolean) {
        contentVisible.set(visible)
    }

    fun setTagAdapter(adapter: BaseItemAdapter) {
        tagAdapter = adapter
    }
}
