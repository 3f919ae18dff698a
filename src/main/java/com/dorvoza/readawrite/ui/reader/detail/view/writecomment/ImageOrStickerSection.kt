package com.dorvoza.readawrite.ui.reader.detail.view.writecomment

import androidx.databinding.ObservableBoolean
import app.list.ListItem
import com.dorvoza.readawrite.R
import recycler.SectionItem

/**
 * The image or sticker button above the comment box's picker; [isActive] is on while its panel is
 * open. A tap tells the listener the [type], which toggles the panel.
 */
class ImageOrStickerSection(
    val type: WriteCommentBoxViewModel.ImageOrStickerType,
    active: Boolean
) : SectionItem {

    val isActive = ObservableBoolean(active)

    val isImage: Boolean
        get() = type == WriteCommentBoxViewModel.ImageOrStickerType.IMAGE

    override fun getLayoutResource(): Int = R.layout.recyclerview_item_write_comment_button

    override fun isSameItem(item: ListItem): Boolean = item is ImageOrStickerSection && item.type == type

    override fun isSameContent(item: ListItem): Boolean =
        item is ImageOrStickerSection && item.type == type && item.isActive.get() == isActive.get()

    fun onClick(listener: WriteCommentListener?) {
        listener?.onImageOrStickerTypeSelected(type)
    }
}
