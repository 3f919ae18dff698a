/*
 * List item whose text is set only internally. Equal text is already required for the same type,
 * so content always matches.
 */
package app.braberio

import app.list.ListItem
import com.dorvoza.readawrite.R

class PlainTextItem : ListItem {
	override val layoutId = R.layout.item_chat_novel_edit_sticker

	var text: String? = null
		private set

	override fun isSameType(item: ListItem) = item is PlainTextItem && item.text == this.text
	override fun isSameContent(item: ListItem) = true
}
