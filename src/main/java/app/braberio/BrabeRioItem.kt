/*
 * Toggle list item on the chat-novel layout whose payload, title and subtitle start null and can
 * be set only inside the class.
 */
package app.braberio

import listitem.CardConfig
import com.dorvoza.readawrite.R

class BrabeRioItem protected constructor(listener: ToggleItemListener) : ToggleItemViewModel(false, false, listener) {
    override val layoutId = R.layout.item_chat_novel

	var payload: CardConfig? = null
		private set
	var title: String? = null
		private set
	var subtitle: String? = null
		private set
}
