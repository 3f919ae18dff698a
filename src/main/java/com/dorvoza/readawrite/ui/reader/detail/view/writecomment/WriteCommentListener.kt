package com.dorvoza.readawrite.ui.reader.detail.view.writecomment

import app.comment.list.CommentListItem
import app.list.ListItem

/**
 * Callbacks of the write-comment box and its rows. Each pair names one action twice (the list
 * rows call one name, the screens the other); an implementer overrides one name of each pair.
 */
interface WriteCommentListener {

    /** A row of the box was picked: a sticker, or a comment to show. */
    fun onViewModelSelected(viewModel: ListItem) {
        if (viewModel is CommentListItem) findAndShowComment(viewModel)
    }

    fun findAndShowComment(viewModel: CommentListItem): Unit = onViewModelSelected(viewModel)

    /** The image or sticker button was tapped; null closes the picker. */
    fun onImageOrStickerTypeSelected(type: WriteCommentBoxViewModel.ImageOrStickerType?): Unit =
        onImageOrStickerSelected(type)

    fun onImageOrStickerSelected(type: WriteCommentBoxViewModel.ImageOrStickerType?): Unit =
        onImageOrStickerTypeSelected(type)
}
