package com.dorvoza.readawrite.ui.reader.detail.view.writecomment.commentinparagraph

import app.event.ResourceUtils
import com.dorvoza.readawrite.R

/**
 * What the reader shows beside paragraphs: comments and reactions, reactions only, or nothing.
 * The setting is stored as 0, 1 and 2 in that order.
 */
enum class CommentInParagraphSettingType(private val titleRes: Int) {
    SHOW_ALL(R.string.comment_in_paragraph_show_all),
    ONLY_REACTION(R.string.comment_in_paragraph_only_reaction),
    HIDE_ALL(R.string.comment_in_paragraph_hide_all);

    /** The title shown in the reader settings list. */
    val title: String
        get() = ResourceUtils.getString(titleRes)
}
