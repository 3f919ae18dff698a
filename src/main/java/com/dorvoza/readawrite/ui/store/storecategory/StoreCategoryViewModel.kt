package com.dorvoza.readawrite.ui.store.storecategory

import adapter.AdapterUtils
import adapter.updateList
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import app.list.ListItem
import com.dorvoza.readawrite.business.articles.model.ArticleSpecies
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import tagsearch.TagSearchPresenter

/**
 * State of one store category page: the tag list, the tag search (tags picked, its state and
 * result), the sub-categories picked and the tag-setting panel. Lists are shown through adapters
 * whose rows call [presenter].
 */
class StoreCategoryViewModel(
    val isFanFicStyle: Boolean,
    val isFanFicPage: Boolean,
    val articleSpecies: ArticleSpecies?,
    val presenter: TagSearchPresenter,
) : ViewModel() {

    val searchViewModel = SearchViewModel()

    /** The page's tags, shown in the content's first list. */
    val tagList = AdapterUtils(presenter = presenter)

    /** Tags found by the search, shown in the content's second list. */
    val searchResultList = AdapterUtils(presenter = presenter)

    val searchResult = ObservableField<List<ListItem>>(emptyList())

    val subCategories = ObservableField<List<TagViewModel>>(emptyList())

    /** Whether the page has tags to show (false shows the empty view). */
    val emptyVisible = ObservableBoolean(false)

    /** Whether fan tags may be picked; false while the fan-fic row shows. */
    val fanFicEnabled = ObservableBoolean(false)

    /** How many tags are picked. */
    val tagCount = ObservableInt(0)

    val toolbarHeight = ObservableInt(0)

    val settingTagState = SettingTagState()

    val settingTagBadge = SettingTagBadge()

    init {
        searchResult.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                searchResultList.updateList(searchResult.get() ?: emptyList())
            }
        })
    }

    /** Shows [items] as the page's tag list, marking the tags already picked. */
    fun setTagItems(items: List<ListItem>) {
        items.filterIsInstance<TagViewModel>().forEach { markSelection(it) }
        tagList.updateList(items)
    }

    /** Shows tags the search found, marking those already picked. */
    fun setTagsData(tags: List<TagData>) {
        val items = tags.map { tag ->
            TagViewModel(tag.tag_name ?: "", tag.tag_id, tag.tag_group_id, tag, false).also { markSelection(it) }
        }
        searchResult.set(items)
    }

    fun setSubCategories(items: List<TagViewModel>) {
        subCategories.set(items)
        settingTagBadge.isVisible.set(items.isNotEmpty() || tagCount.get() > 0)
    }

    /** Drops every picked tag and unmarks the tags shown. */
    fun clearSelection() {
        searchViewModel.clear()
        tagCount.set(0)
        tagList.items.filterIsInstance<TagViewModel>().forEach { it.deselect() }
        searchResult.get()?.filterIsInstance<TagViewModel>()?.forEach { it.deselect() }
    }

    fun setToolbarHeight(height: Int) {
        toolbarHeight.set(height)
    }

    private fun markSelection(item: TagViewModel) {
        if (searchViewModel.containsTag(item.tagName)) item.select() else item.deselect()
    }

    /**
     * The tags picked, by name in the order picked, and the search state ("searching" or
     * "non-searching").
     */
    class SearchViewModel {
        val tagMap = LinkedHashMap<String, TagData>()
        private val excluded = LinkedHashSet<Int>()

        val isSearching = ObservableBoolean(false)
        val searchState = ObservableField("non-searching")
        val isSearchResultVisible = ObservableBoolean(false)
        val isLoading = ObservableBoolean(false)

        /** Ids of the picked tags the server knows; null when none is picked. */
        val selectedIds: List<Int>?
            get() = tagMap.values.map { it.tag_id }.filter { it > 0 }.takeIf { it.isNotEmpty() }

        /** Ids of tags left out of the search; null when none is. */
        val excludedIds: List<Int>?
            get() = excluded.toList().takeIf { it.isNotEmpty() }

        fun containsTag(tagName: String): Boolean = tagMap.containsKey(tagName)

        fun addTag(tagData: TagData) {
            tagMap[tagData.tag_name ?: ""] = tagData
        }

        /** Picks a tag known only by its name. */
        fun addTagName(tagName: String) {
            tagMap[tagName] = TagData(-1, tagName, -1, 0)
        }

        fun setSearching(searching: Boolean) {
            isSearching.set(searching)
        }

        fun setSearchState(state: String) {
            searchState.set(state)
        }

        fun setSearchResultVisible(visible: Boolean) {
            isSearchResultVisible.set(visible)
        }

        fun clear() {
            tagMap.clear()
            excluded.clear()
        }
    }

    /** The tag-setting panel: whether tags may be set, and whether the panel shows. */
    class SettingTagState {
        var isEnabled: Boolean = true
        val isShowing = ObservableBoolean(false)
    }

    /** The badge on the tag-setting button, shown while anything is picked. */
    class SettingTagBadge {
        val isVisible = ObservableBoolean(false)
    }
}
