package com.dorvoza.readawrite.ui.store.storecategory.dialog

import app.list.ListItem
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import ui.store.search2.TagItem
import java.util.LinkedHashMap

/**
 * The tag-setting dialog as its presenter sees it: the tags offered and picked, the search box
 * and its results, pinning, loading and messages.
 */
interface StoreCategorySettingTagView {
    fun showTagItems(itemViewModels: List<ListItem>)
    fun getTagMap(): LinkedHashMap<String, TagData>
    fun getKeyword(): String
    fun showDialogOverPinTag()
    fun resetSearch()
    fun onSearchStateChanged(isSearching: Boolean)
    fun setTagPinned(pinnedState: Boolean)
    fun updateTagDataList(tagDataList: List<TagData>)
    fun setLoadingState(isVisible: Boolean)
    fun showTagList(items: List<ListItem>)
    fun showTagFoundHint()
    fun showTagNotFound()
    fun onTagSelected(tagData: TagData)
    fun dismissDialog()
    fun setLoadingVisible(isVisible: Boolean)

    /** How many tags may be picked; null for no limit. */
    fun getMaxCount(): Int?
    fun hideKeyboard()
    fun onVisibilityChanged(isVisible: Boolean)
    fun isTagExists(tagName: String): Boolean
    fun showMessage(message: String)
    fun resetState()
    fun setSearchBoxTag(isExists: Boolean, tagName: String)
    fun startSearching()
    fun onItemClick(itemViewModel: TagItem)
    fun getSearchEnabled(): Boolean?
    fun enableTagInput()
    fun setTagItems(tagList: List<ListItem>)
    fun getSelectedIds(): List<Int>
    fun onBackPressed()
    fun getPinnedIds(): List<Int>
    fun stopSearching()
    fun updateSearchVisibility(isVisible: Boolean)
    fun onTagAdded(tagName: String)
    fun showWarningDialog()

    /** How many fan tags may be picked; null when the dialog edits no fan tags. */
    fun getFanCount(): Int?
    fun onErrorMessage(message: String)
    fun isFanTag(): Boolean
    fun setTagInfo(status: Boolean, textSearch: String)
    fun updateTagList(tagList: List<TagData>)
}
