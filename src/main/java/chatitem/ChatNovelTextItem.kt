package chatitem

import braberio.BrabeRioMessage
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.ui.braberio.BrabeRioTextMessageModel

/** A text message of a chat-novel chapter. */
class ChatNovelTextItem(override val model: BrabeRioTextMessageModel) : BrabeRioMessage(model) {

    override fun getLayoutRes(): Int = R.layout.reader_item_chat_text
}
