/*
 * Holds the observable state of a tag or category picker: the search text, the search and tag
 * results, and the tags chosen so far. Incoming TagData lists become styled TagViewModel items,
 * and each item is drawn as selected when it matches a chosen item. Every change to selectedItems
 * rebuilds the adapter list as the chosen items plus one trailing SearchEditItem, so that change
 * reaches the screen only through an attached listener. fanTag switches the texts, colours and tag
 * limit between tag and category use.
 */
package app.melridor

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.list.ListItem
import app.event.ResourceUtils
import adapter.AdapterUtils
import common.ResourceHelper
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.melridor.selectarticletype.CategoryStyle
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import com.dorvoza.readawrite.ui.store.storecategory.adapter.CategorySearchTagItemViewModel
import com.dorvoza.readawrite.ui.store.storecategory.adapter.TagTextSize
import ui.store.search2.SearchEditItem

class CategoryTagViewModel(private val fanTag: Boolean, private val style: CategoryStyle) {

    val searchText = ObservableField("")
    /**
     * The hint in the search box is empty once anything is chosen; otherwise it is the add tip
     * followed by a newline. Only the selectedItems callback sets it.
     */
    private val emptyMessage = ObservableField("")
    val showSuggestions = ObservableBoolean(false)
    val loading = ObservableBoolean(false)

    val searchResults = ObservableField<List<ListItem>>()
    val selectedItems = ObservableField<List<ListItem>>()
    val tagResults = ObservableField<List<ListItem>>()

    val isFanTag: Boolean get() = fanTag

    /**
     * Every SearchEditItem receives this flag, and refresh() toggles it so that observers react.
     */
    val refreshing = ObservableBoolean(true)

    /**
     * The new listener first receives the current selection. Its items are then copied back into
     * selectedItems, which runs the init callback when the list differs and resubmits the list
     * with the search field added.
     */
    var listener: AdapterUtils? = null
        set(value) {
            field = value
            value?.submitList(selectedItems.get() ?: listOf())
            selectedItems.set(field?.items ?: listOf())
        }

    private fun buildTagViewModels(tagList: List<TagData>): List<TagViewModel> {
        // mapNotNull drops tags without a name, so the result can be shorter than tagList.
        return tagList.mapNotNull { tagData ->
            tagData.tag_name?.let { name ->
                val tagId = tagData.tag_id
                val groupId = tagData.tag_group_id

                val categoryTagItemViewModel = TagViewModel(
                    name, tagId, groupId, tagData = tagData
                )

                // A tag counts as selected only if a chosen CategorySearchTagItemViewModel has the
                // same id, name and groupId. Items of any other type never match.
                val isSelected = selectedItems.get()?.find { selectedItem ->
                    if (selectedItem is CategorySearchTagItemViewModel) {
                        selectedItem.id == categoryTagItemViewModel.id
                                && selectedItem.name == categoryTagItemViewModel.name
                                && selectedItem.groupId == categoryTagItemViewModel.groupId
                    } else {
                        false
                    }
                } != null

                val padding = ResourceUtils.getDimension(R.dimen.tag_padding).toInt()

                val drawable = if (isSelected) {
                    ResourceUtils.getDrawable(R.drawable.drawable_new_publish_tag_bg_check)
                } else {
                    ResourceHelper.getDrawable(R.attr.publish_default_tag_bg)
                }

                val textColor = if (isSelected) {
                    ResourceHelper.getColor(R.attr.publish_check_tag_text_color)
                } else {
                    ResourceHelper.getColor(R.attr.publish_default_tag_text_color)
                }

                // The cover colour depends only on fanTag, not on whether the tag is selected.
                val coverColor = if (fanTag) {
                    ResourceHelper.getColor(R.attr.publish_cover_tag_text_color)
                } else {
                    ResourceHelper.getColor(R.attr.publish_cover_category_text_color)
                }

                categoryTagItemViewModel.setStyle(padding, drawable, textColor, coverColor)
                categoryTagItemViewModel.textSize.set(TagTextSize.TAG_MEDIUM_SIZE.size)

                categoryTagItemViewModel
            }
        }
    }

    /**
     * Picks one of four hints: fan tag or category, combined with whether itemViewTag has any
     * entries.
     */
    fun getSuggestText(itemViewTag: List<ListItem>): String {
        val message: Int
        if (isFanTag) {
            message =
                if (itemViewTag.isNotEmpty()) R.string.post_create_novel_searchtag_hintmessage_has_results
                else R.string.post_create_novel_searchtag_hintmessage_no_results
        } else {
            message =
                if (itemViewTag.isNotEmpty()) R.string.post_create_novel_searchcategory_hintmessage_has_results
                else R.string.post_create_novel_searchcategory_hintmessage_no_results
        }


        return ResourceUtils.getString(message)
    }


    /**
     * The callback is registered at construction, so every later change to selectedItems rebuilds
     * the adapter list. This includes the change made by the listener setter.
     */
    init {
        selectedItems.addOnPropertyChangedCallback(object: Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Only selectedItems carries this callback, so the cast holds. A null list counts
                // as size 0.
                val selectedSize = (sender as ObservableField<List<ListItem>>).get()?.size?: 0

                emptyMessage.set(
                    if (selectedSize > 0) ""
                    else {
                        val message =
                            if (fanTag)
                                ResourceUtils.getString(R.string.post_create_novel_searchtag_add_tag_tip)
                            else ResourceUtils.getString(R.string.post_create_novel_searchcategory_add_category_tip)

                        message + "\n"
                    }
                )

                // Chosen items come first and the search field always comes last, so an empty
                // selection gives a list holding only the field.
                val items = ArrayList<ListItem>().apply {
                    // all added tags
                    addAll(sender.get() ?: listOf())

                    add(
                        SearchEditItem(
                        searchText, emptyMessage,
                            ObservableInt(ResourceUtils.getDimension(R.dimen.default_margin).toInt()),
                            TagTextSize.TAG_MEDIUM_SIZE.size + ResourceUtils.dp(4f).toInt(),
                            false,
                        refreshing
                    ).apply {
                        setLines(2)
                        })
                    }


                listener?.submitList(items)
                }
            })
    }

    /**
     * The flag is set to false before true because an ObservableBoolean notifies only on a value
     * change. This way observers fire even when refreshing is already true.
     */
    fun refresh() {
        if (refreshing.get()) {
            refreshing.set(false)
        }
        refreshing.set(true)
    }

    /**
     * Fan tags allow 20, categories in FANFIC style allow 19, and categories in other styles allow
     * 18.
     */
    val maxTags: Int
        get() = if (fanTag) {
            20
        } else {
            if (style == CategoryStyle.FANFIC) {
                19
            } else {
                18
            }
        }

    /**
     * Selection styling is fixed when this is called; later selection changes do not restyle these
     * results.
     */
    fun updateTagResults(tagList: List<TagData>) {
        tagResults.set(buildTagViewModels(tagList))
    }

    /**
     * This method only ever sets showSuggestions to true, and only for non-blank search text. A
     * text of " " leaves it unchanged.
     */
    fun updateSearchResults(tagList: List<TagData>) {
        searchResults.set(buildTagViewModels(tagList))

        if (!searchText.get().isNullOrBlank()) {
            if (searchText.get()?.length != 0) {
                showSuggestions.set(true)
            }
        }
    }

}
