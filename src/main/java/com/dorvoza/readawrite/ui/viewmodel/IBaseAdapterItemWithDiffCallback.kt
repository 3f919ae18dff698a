package com.dorvoza.readawrite.ui.viewmodel

/**
 * A list row that names its layout and tells a list differ whether another row is the same item
 * and whether its content changed.
 */
interface IBaseAdapterItemWithDiffCallback {
    val viewTypeLayoutId: Int

    fun isSameItem(item: IBaseAdapterItemWithDiffCallback): Boolean

    fun isContentSame(item: IBaseAdapterItemWithDiffCallback): Boolean
}
