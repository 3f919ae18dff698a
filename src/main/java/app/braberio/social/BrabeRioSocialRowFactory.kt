/*
 * Turns an item model into list rows. createRows picks one of three layouts by type, each made of
 * a lead row followed by one row per comment. The footer layout also ends with a time row. The
 * public extensions on a comment model map its replies to one row each, in three row styles, so
 * they can be inserted under that comment.
 */
package app.braberio.social

import app.list.ListItem
import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialCommentModel
import com.dorvoza.readawrite.ui.braberio.BrabeRioSocialItemModel

// Builds the row set that matches the item's type.
fun BrabeRioSocialItemModel.createRows(
    showNSFWPhoto: Boolean,
    forceCensor: Boolean,
    version: YourNameWithVersion
): List<ListItem> {
    // The when is used as a value with no else branch, so it compiles only while these three cases
    // cover every type.
    return when (type) {
        TagDelegate.Header -> createHeaderRows(this, showNSFWPhoto, forceCensor, version)
        TagDelegate.Plain -> createPlainRows(this, showNSFWPhoto, forceCensor, version)
        TagDelegate.Footer -> createFooterRows(this, showNSFWPhoto, forceCensor, version)
    }
}

/**
 * Example: two comments give three rows, with the post row first.
 */
private fun createPlainRows(
    item: BrabeRioSocialItemModel,
    showNSFWPhoto: Boolean,
    forceCensor: Boolean,
    version: YourNameWithVersion
): List<ListItem> = mutableListOf<ListItem>().apply {
    add(PostItem(item, showNSFWPhoto, forceCensor, version))
    addAll(createCommentRows(item.comments, item, showNSFWPhoto, forceCensor, version))
}

private fun createCommentRows(
    list: List<BrabeRioSocialCommentModel>,
    item: BrabeRioSocialItemModel,
    showNSFWPhoto: Boolean,
    forceCensor: Boolean,
    version: YourNameWithVersion
): List<ListItem> {
    return list.map { comment -> MainCommentItem(item, comment, showNSFWPhoto, forceCensor, version) }
}

/**
 * Builds one ReplyItem per reply, in reply order. A comment with no replies gives an empty list.
 */
fun BrabeRioSocialCommentModel.createReplyRows(showNSFWPhoto: Boolean, version: YourNameWithVersion): List<ListItem> {
    return replies.map { reply -> ReplyItem(this, reply, showNSFWPhoto, version) }
}

/**
 * Example: two comments give four rows: the header, two comment rows, then the time row, which
 * takes only the item.
 */
private fun createFooterRows(
    item: BrabeRioSocialItemModel,
    showNSFWPhoto: Boolean,
    forceCensor: Boolean,
    version: YourNameWithVersion
): List<ListItem> = mutableListOf<ListItem>().apply {
    add(PostHeaderItem(item, showNSFWPhoto, forceCensor, version))
    addAll(createFooterCommentRows(item.comments, item, showNSFWPhoto, forceCensor, version))
    add(PostTimeItem(item))
}

private fun createFooterCommentRows(
    list: List<BrabeRioSocialCommentModel>,
    item: BrabeRioSocialItemModel,
    showNSFWPhoto: Boolean,
    forceCensor: Boolean,
    version: YourNameWithVersion
): List<ListItem> = list.map { comment -> CommentItem(item, comment, showNSFWPhoto, forceCensor, version) }

/**
 * Uses the same per-reply mapping as createReplyRows, but builds ReplyHeaderItem rows.
 */
fun BrabeRioSocialCommentModel.createMentionRows(showNSFWPhoto: Boolean, version: YourNameWithVersion) : List<ListItem> =
    replies.map { reply -> ReplyHeaderItem(this, reply, showNSFWPhoto, version) }

/**
 * The lead row is a BrabeRioSocialItemRow, followed by one MentionCommentItem per comment.
 */
private fun createHeaderRows(
    item: BrabeRioSocialItemModel,
    showNSFWPhoto: Boolean,
    forceCensor: Boolean,
    version: YourNameWithVersion
): List<ListItem> = mutableListOf<ListItem>().apply {
    add(BrabeRioSocialItemRow(item, showNSFWPhoto, forceCensor, version))
    addAll(createHeaderCommentRows(item.comments, item, showNSFWPhoto, forceCensor, version))
}

private fun createHeaderCommentRows(
    list: List<BrabeRioSocialCommentModel>,
    item: BrabeRioSocialItemModel,
    showNSFWPhoto: Boolean,
    forceCensor: Boolean,
    version: YourNameWithVersion
): List<ListItem> = list.map { comment -> MentionCommentItem(item, comment, showNSFWPhoto,forceCensor, version ) }

/**
 * Each BrabeRioSocialReplyRow keeps this comment as its parent, which its identity check and
 * isOwnReply depend on.
 */
fun BrabeRioSocialCommentModel.createAuthorRows(showNSFWPhoto: Boolean, version: YourNameWithVersion): List<ListItem> {
    return replies.map { reply -> BrabeRioSocialReplyRow(this, reply, showNSFWPhoto, version) }
}
