/*
 * List item that groups other items under the wrapper layout; any other ItemListWrapper counts as
 * the same type.
 */
package app.braberio

import app.list.ItemGroup
import app.list.ListItem
import com.dorvoza.readawrite.R

class ItemListWrapper(override val items: List<ListItem>) : ItemGroup {
	override val layoutId = R.layout.item_list_wrapper

	override fun isSameType(item: ListItem) = item is ItemListWrapper
}
