package commentbox

import app.list.ListItem
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.business.comments.model.Sticker

/** One sticker of the comment box's sticker row; a tap puts [sticker] into the comment. */
class StickerListItem(val sticker: Sticker) : ListItem {

    override fun getLayoutResource(): Int = R.layout.recyclerview_item_write_comment_sticker

    override fun isSameItem(item: ListItem): Boolean = item is StickerListItem && item.sticker.id == sticker.id

    override fun isSameContent(item: ListItem): Boolean = item is StickerListItem && item.sticker == sticker
}
