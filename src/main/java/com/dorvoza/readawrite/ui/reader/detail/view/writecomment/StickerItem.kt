package com.dorvoza.readawrite.ui.reader.detail.view.writecomment

import app.list.ListItem
import com.dorvoza.readawrite.business.comments.model.Sticker

/** A sticker row of the comment box's picker. */
class StickerItem(val sticker: Sticker) : ListItem {
    override fun isSameItem(item: ListItem): Boolean = item is StickerItem && item.sticker.id == sticker.id
    override fun isSameContent(item: ListItem): Boolean = item is StickerItem && item.sticker == sticker
}

/** The sticker a picked row of the box stands for; null for a row that holds none. */
val ListItem.sticker: Sticker?
    get() = (this as? StickerItem)?.sticker ?: (this as? commentbox.StickerListItem)?.sticker
