package com.dorvoza.readawrite.ui.store.storecategory.adapter

import android.graphics.drawable.Drawable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.list.ListItem
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData
import com.dorvoza.readawrite.ui.reader.detail.viewmodel.TagViewModel

/**
 * A chosen tag, shown as a chip before a tag search field; a tap removes it. [isFanTag] says it is
 * a fan tag. The chip's look is [tagBackground] and [tagTextSize] (sp; 0 keeps the layout's).
 */
class CategorySearchTagItemViewModel(
    name: String,
    id: Int,
    groupId: Int,
    val isFanTag: Boolean,
    tagData: TagData?
) : TagViewModel(name, id, groupId, null, tagData) {

    val tagBackground = ObservableField<Drawable>()
    val tagTextSize = ObservableInt(0)

    override val layoutId: Int
        get() = 2131558472 // layout/category_search_tag_item

    /** The same chosen tag is the same name. */
    override fun isSameItem(item: ListItem): Boolean =
        item is CategorySearchTagItemViewModel && item.name == name

    override fun isSameContent(item: ListItem): Boolean = isSameItem(item)
}
