package app.list

/**
 * An item of a data-bound list. Adapters read layoutId for the view type and compare items with
 * isSameItem and isSameContent. List items across the app override these under several names;
 * each member defaults to the next name, so overriding any one of them is enough.
 */
interface ListItem {

    /**
     * Layout inflated for this item; 0 when the item names none.
     */
    val layoutId: Int
        get() = getLayoutRes()

    fun getLayoutRes(): Int = layoutResId

    val layoutResId: Int
        get() = getLayoutResource()

    fun getLayoutResource(): Int = 0

    /**
     * True when item stands for the same entry, even if its contents changed. Defaults to
     * equality.
     */
    fun isSameItem(item: ListItem): Boolean = areItemsTheSame(item)

    fun areItemsTheSame(item: ListItem): Boolean = isItemTheSame(item)

    fun isItemTheSame(item: ListItem): Boolean = isSameAs(item)

    fun isSameAs(item: ListItem): Boolean = isItemSame(item)

    fun isItemSame(item: ListItem): Boolean = isSameType(item)

    fun isSameType(item: ListItem): Boolean = this == item

    /**
     * True when item would draw exactly like this one. Defaults to equality.
     */
    fun isSameContent(item: ListItem): Boolean = isContentSame(item)

    fun isContentSame(item: ListItem): Boolean = areContentsTheSame(item)

    fun areContentsTheSame(item: ListItem): Boolean = isContentTheSame(item)

    fun isContentTheSame(item: ListItem): Boolean = hasSameContent(item)

    fun hasSameContent(item: ListItem): Boolean = hasSameContents(item)

    fun hasSameContents(item: ListItem): Boolean = this == item
}
