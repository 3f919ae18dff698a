package com.dorvoza.readawrite.ui.store.storecategory.adapter

import app.list.ListItem
import com.dorvoza.readawrite.dataaccess.webservice.tagapi.TagData

/**
 * One tag chip of a category or article tag list. [color] is the fan tag colour (null for plain
 * tags); [originalData] is the tag it was built from, so a round trip keeps every field.
 */
class CategoryArticleTagAdapterItem(
    val name: String,
    val id: Int,
    val tagGroupId: Int,
    val color: Int? = null,
    val isPublic: Boolean,
    val isFanTag: Boolean,
    val textSizeType: TagTextSize = TagTextSize.TAG_MEDIUM_SIZE,
    val isSelectable: Boolean = false,
    val isRemovable: Boolean = false,
    val originalData: TagData,
    val postTotal: Int? = null,
) : ListItem {
    override val layoutId: Int
        get() = 2131558471 // layout/category_article_tag

    /** The same tag is the same id in the same group. */
    override fun isSameItem(item: ListItem): Boolean =
        item is CategoryArticleTagAdapterItem && item.id == id && item.tagGroupId == tagGroupId

    override fun isSameContent(item: ListItem): Boolean =
        item is CategoryArticleTagAdapterItem && item.name == name && item.color == color &&
            item.isSelectable == isSelectable && item.isRemovable == isRemovable &&
            item.textSizeType == textSizeType
}
