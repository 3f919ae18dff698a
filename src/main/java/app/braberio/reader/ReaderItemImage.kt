package app.braberio.reader

import app.list.ListItem
import braberio.BrabeRioItem
import com.dorvoza.readawrite.R

/**
 * The picture after the last message of a chat-novel chapter; the reader finds the end of the
 * messages by it.
 */
class ReaderItemImage(val imageUrl: String) : BrabeRioItem(null) {

    override fun getLayoutRes(): Int = R.layout.reader_item_chat_end_image

    override fun areItemsTheSame(item: ListItem): Boolean = item is ReaderItemImage

    override fun areContentsTheSame(item: ListItem): Boolean = item is ReaderItemImage && item.imageUrl == imageUrl
}
