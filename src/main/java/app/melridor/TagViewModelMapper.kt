/*
 * Turns the presenter's name-keyed selected tags into list items in the map's insertion order. One
 * form is for the dialog's chip list and the other is for handing the final selection back. Both
 * copy the key as the display name together with the tag and group ids and the original TagData.
 */
package app.melridor

import app.list.ListItem
import app.event.ResourceUtils
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel
import com.dorvoza.readawrite.ui.store.storecategory.adapter.CategorySearchTagItemViewModel
import com.dorvoza.readawrite.ui.store.storecategory.adapter.TagTextSize

object TagViewModelMapper {

    /**
     * Every item gets the selected-chip background and medium text size, whatever its data.
     */
    @JvmStatic
    fun toSearchItems(selectedTags: LinkedHashMap<String, TagData>, isFanfic: Boolean): List<ListItem> {
        val items = mutableListOf<ListItem>()
        selectedTags.entries.forEach {
            val tagData = it.value
            items.add(
                CategorySearchTagItemViewModel(it.key, tagData.tag_id, tagData.tag_group_id, isFanfic, tagData)
                    .apply {
                        tagBackground.set(
                            ResourceUtils.getDrawable(R.drawable.bg_tag_btn_selected)
                        )
                        tagTextSize.set(TagTextSize.TAG_MEDIUM_SIZE.size)
                    }
            )
        }
        return items
    }

    /**
     * Passes null and false as the last two constructor arguments for every item.
     */
    @JvmStatic
    fun toTagItems(selectedTags: LinkedHashMap<String, TagData>): List<ListItem> {
        val items = mutableListOf<ListItem>()
        selectedTags.entries.forEach {
            val tagData = it.value
            items.add(TagViewModel(it.key, tagData.tag_id, tagData.tag_group_id, null, tagData, false))
        }
        return items
    }
}
