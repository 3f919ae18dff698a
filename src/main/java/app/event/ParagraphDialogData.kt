/*
 * Groups one paragraph's ids, text, comment count and comment, sticker and emoji switches into one
 * immutable value.
 */
package app.event

data class ParagraphDialogData(
    val obriZa: String,
    val chapterGuid: String?,
    val paragraphId: Int,
    val paragraphContent: String,
    val publisherGuid: String,
    val commentCount: Int,
    val isShowSticker: Boolean,
    val isAllowAnonymousComment: Boolean,
    val isAllowComment: Boolean,
    val isHaveEmoji: Boolean
)
