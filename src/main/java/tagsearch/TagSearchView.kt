package tagsearch

import app.list.ListItem
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.RelateTags
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.melridor.selectsubcategory.SubCategoryItemViewModel
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import core.Either
import tagstore.TagListener
import ui.store.search2.TagItem

/**
 * The store category page as its tag presenter sees it: the category it shows, the tags picked,
 * the tag list and search result, and the tag-setting dialog.
 */
interface TagSearchView {
    /** True for a translated-works group, null otherwise. */
    fun isTranslate(): Boolean?

    val optionalCategoryId: Int?
    val optionalCategoryGroupId: Int?
    val selectedTagIds: List<Int>
    val excludedTagIds: List<Int>
    val tagMap: LinkedHashMap<String, TagData>
    val searchKeyword: String?

    fun isSearchEnabled(): Boolean
    fun isFanFicStyle(): Boolean
    fun isTagAdded(tagName: String): Boolean
    fun getTagListener(): TagListener

    fun setTagList(tagList: List<TagData>)
    fun clearTagList()
    fun setLoadingVisible(visible: Boolean)
    fun setEmptyVisible(visible: Boolean)
    fun showSubCategories(tagItems: List<TagViewModel>)
    fun showTagList(tagList: List<ListItem>)
    fun showItems(itemViewModels: List<ListItem>)
    fun showSearchResult(tagItems: List<TagViewModel>)
    fun setSearching(searching: Boolean)
    fun setSearchStateNonSearching()
    fun setSearchStateSearching()
    fun updateSearchState(visible: Boolean)
    fun clearTagSelection()
    fun showSearchMode()
    fun showMessage(message: String)
    fun showTagFoundHint()
    fun showTagNotFound()
    fun resetSearch()
    fun hideSearch()
    fun showProgress()
    fun setSearchLoading(isLoading: Boolean)
    fun onTagItemClicked(itemViewModel: TagItem)

    /**
     * Left: sub-categories with the ids picked; Right: tags, their related tags and related tags
     * by tag id.
     */
    fun openSettingTag(
        data: Either<Pair<List<SubCategoryItemViewModel>, LinkedHashSet<Int>>, Triple<List<ListItem>, List<RelateTags>, Map<Int, List<RelateTags>>>>,
    )

    fun setFanTagEnabled(enabled: Boolean)
    fun addTag(tagData: TagData)
    fun addTagByName(tagName: String)
    fun onMessage(message: String)
    fun setShowSettingTag(show: Boolean)
    fun onResetTags()
}
