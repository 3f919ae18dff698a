package com.dorvoza.readawrite.ui.store.storecategory.dialog

import adapter.AdapterUtils
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import app.list.ListItem
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.store.storecategory.adapter.CategoryArticleTagAdapterItem
import settingtag.dialog.SettingTagPresenter
import ui.store.search2.TagItem
import java.util.LinkedHashMap

/**
 * State of the tag-setting dialog for [dialogType]: the tags offered, the tags picked
 * ([tagState]), the search box and its results. Rows call [tagController].
 */
class SettingTagViewModel(
    private val dialogType: StoreCategorySettingTagType,
    val tagController: SettingTagPresenter?,
) : ViewModel() {
    private val tagListAdapter = AdapterUtils(presenter = tagController)
    private val searchResultAdapter = AdapterUtils(presenter = tagController)
    private val selectedAdapter = AdapterUtils(presenter = tagController)
    private val tagCount = ObservableInt(0)
    private val loadingVisible = ObservableBoolean(false)
    private val hasTagItems = ObservableBoolean(false)
    private val searchBox = SearchBox()
    private val searchStatus = ObservableBoolean(false)
    private val tagState = TagState()

    init {
        // The dialog opens with what the category page has picked.
        when (val type = dialogType.settingType()) {
            is SettingTagType.TypeSubCategory -> type.payload?.let { payload ->
                payload.tags.filter { payload.selectedIds.contains(it.tag_id) }.forEach { tagState.putTag(it) }
            }
            is SettingTagType.TypeFanTag -> type.payload?.selectedTags?.forEach { tagState.putTag(it) }
            is SettingTagType.TypeNormal -> type.payload?.selectedTags?.forEach { tagState.putTag(it) }
        }
        tagState.showSelected()
    }

    fun settingTagType(): StoreCategorySettingTagType = dialogType

    /** The tags the search found. */
    fun tagItems(): AdapterUtils = searchResultAdapter

    /** The tags the dialog offers. */
    fun tagListItems(): AdapterUtils = tagListAdapter

    /** The tags picked. */
    fun selectedItems(): AdapterUtils = selectedAdapter

    fun tagState(): TagState = tagState

    fun tagCount(): ObservableInt = tagCount

    fun setTagCount(count: Int) {
        tagCount.set(count)
    }

    fun loadingVisible(): ObservableBoolean = loadingVisible

    fun hasTagItems(): ObservableBoolean = hasTagItems

    fun searchBox(): SearchBox = searchBox

    fun searchStatus(): ObservableBoolean = searchStatus

    fun updateTagItems(items: List<ListItem>) {
        searchResultAdapter.setItems(items, useDiff = true)
    }

    /** Shows tags found by the search. */
    fun updateTags(tags: List<TagData>) {
        hasTagItems.set(tags.isNotEmpty())
        searchResultAdapter.setItems(tags.map { TagItem(it) }, useDiff = true)
    }

    /** The search box's text and whether the tag typed exists. */
    class SearchBox {
        private val text = ObservableField("")
        private val exists = ObservableBoolean(false)

        fun text(): ObservableField<String> = text

        fun exists(): ObservableBoolean = exists
    }

    /**
     * The tags picked, by name in the order picked, with the pinned state, the search mode
     * ("searching" or "non-searching") and whether tags may be typed.
     */
    inner class TagState {
        private val tagMap = LinkedHashMap<String, TagData>()
        private val pinned = ObservableBoolean(false)
        private val loading = ObservableBoolean(false)
        private val searchMode = ObservableField("non-searching")
        private val searchResultVisible = ObservableBoolean(false)
        private val tagInputEnabled = ObservableBoolean(false)
        private val searchBox = SearchBox()

        fun tagMap(): LinkedHashMap<String, TagData> = tagMap

        fun pinned(): ObservableBoolean = pinned

        fun loading(): ObservableBoolean = loading

        fun searchBox(): SearchBox = searchBox

        fun searchMode(): ObservableField<String> = searchMode

        fun searchResultVisible(): ObservableBoolean = searchResultVisible

        fun tagInputEnabled(): ObservableBoolean = tagInputEnabled

        fun setSearchMode(mode: String) {
            searchMode.set(mode)
        }

        fun setSearchResultVisible(visible: Boolean) {
            searchResultVisible.set(visible)
        }

        fun setTagInputEnabled(enabled: Boolean) {
            tagInputEnabled.set(enabled)
        }

        /** Replaces the picked tags with [tags]. */
        fun updateTagDataList(tags: List<TagData>) {
            tagMap.clear()
            tags.forEach { putTag(it) }
            showSelected()
        }

        /**
         * Picks [tagData], or drops it when already picked. Past the dialog's limit the oldest
         * pick is dropped.
         */
        fun selectTag(tagData: TagData) {
            val name = tagData.tag_name ?: ""
            if (tagMap.remove(name) == null) {
                val max = dialogType.maxCount().takeIf { it > 0 } ?: dialogType.fanCount().takeIf { it > 0 }
                if (max != null && tagMap.size >= max) {
                    tagMap.keys.firstOrNull()?.let { tagMap.remove(it) }
                }
                putTag(tagData)
            }
            showSelected()
        }

        /** Picks a tag known only by its name. */
        fun addTag(tagName: String) {
            if (!tagMap.containsKey(tagName)) {
                putTag(TagData(-1, tagName, -1, 0))
                showSelected()
            }
        }

        fun isTagExists(tagName: String): Boolean = tagMap.containsKey(tagName)

        /** Ids of the picked tags the server knows; null when none. */
        fun selectedIds(): List<Int>? = tagMap.values.map { it.tag_id }.filter { it > 0 }.takeIf { it.isNotEmpty() }

        /** Ids of the picked tags while they are pinned; null otherwise. */
        fun pinnedIds(): List<Int>? = if (pinned.get()) selectedIds() else null

        internal fun putTag(tagData: TagData) {
            tagMap[tagData.tag_name ?: ""] = tagData
        }

        internal fun showSelected() {
            val isFan = dialogType.settingType() is SettingTagType.TypeFanTag
            selectedAdapter.setItems(tagMap.values.map { tag ->
                CategoryArticleTagAdapterItem(
                    name = tag.tag_name ?: "", id = tag.tag_id, tagGroupId = tag.tag_group_id,
                    isPublic = true, isFanTag = isFan, isRemovable = true, originalData = tag
                )
            }, useDiff = true)
        }
    }
}
