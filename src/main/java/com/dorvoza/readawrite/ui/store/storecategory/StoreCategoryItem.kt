package com.dorvoza.readawrite.ui.store.storecategory

import app.list.ListItem
import com.dorvoza.readawrite.R

/**
 * Rows the store category page adds to its tag lists besides the tags themselves.
 */
sealed class StoreCategoryItem : ListItem {

    /**
     * The spacer heading a tag list: [height] and [marginTop] in pixels; [isSearch] marks the
     * search-result list.
     */
    class TagListItem(
        val isSearch: Boolean,
        val height: Double,
        val marginTop: Double = 0.0,
    ) : StoreCategoryItem() {
        override fun getLayoutRes(): Int = R.layout.store_category_tag_list_header

        override fun isSameItem(item: ListItem): Boolean = item is TagListItem && item.isSearch == isSearch

        override fun isSameContent(item: ListItem): Boolean =
            item is TagListItem && item.height == height && item.marginTop == marginTop
    }
}
