package com.dorvoza.readawrite.ui.viewmodel

import app.list.ListItem

/**
 * A list row that names its layout and tells a list differ whether another row is the same item
 * and whether its content changed. It is a ListItem too, so the app's list adapter shows it with
 * its own layout and comparisons.
 */
interface IBaseAdapterItemWithDiffCallback : ListItem {
    val viewTypeLayoutId: Int

    fun isSameItem(item: IBaseAdapterItemWithDiffCallback): Boolean

    fun isContentSame(item: IBaseAdapterItemWithDiffCallback): Boolean

    override fun getLayoutRes(): Int = viewTypeLayoutId

    override fun isSameItem(item: ListItem): Boolean =
        item is IBaseAdapterItemWithDiffCallback && isSameItem(item as IBaseAdapterItemWithDiffCallback)

    override fun isSameContent(item: ListItem): Boolean =
        item is IBaseAdapterItemWithDiffCallback && isContentSame(item as IBaseAdapterItemWithDiffCallback)
}
