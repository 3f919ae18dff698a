/*
 * List row for a character action; its label and top margin both follow the edit flag.
 */
package app.braberio

import app.event.ResourceUtils
import app.list.ListItem
import com.dorvoza.readawrite.R

class CharacterActionItem(val edit: Boolean, val insert: Boolean) : ListItem {
	override val layoutId = R.layout.item_character_action

	/**
	 * When edit is true the first fixed Thai label is used, and when it is false the second.
	 */
	val label = if (edit) "เพิ่มตัวละคร" else "แก้ไขตัวละคร"
	/**
	 * Gives 8dp converted to pixels when edit is true, and no margin otherwise.
	 */
	val topMargin = if (edit) ResourceUtils.dpToPx(8f).toInt() else 0

	override fun isSameType(item: ListItem) = item is CharacterActionItem
	/**
	 * Only edit is compared, so two items that differ only in insert count as the same content.
	 */
	override fun isSameContent(item: ListItem) = item is CharacterActionItem && this.edit == item.edit
}
