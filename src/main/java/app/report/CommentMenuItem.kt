package app.report

import app.event.ResourceUtils
import com.dorvoza.readawrite.R

/**
 * The actions of a comment's menu; the menu lists and matches them by [label].
 */
enum class CommentMenuItem(private val labelRes: Int) {
    EDIT_COMMENT(R.string.comment_menu_edit),
    PICK_COMMENT(R.string.comment_menu_pick),
    UNPICK_COMMENT(R.string.comment_menu_unpick),
    REPLY_COMMENT(R.string.comment_menu_reply),
    HIDE_COMMENT(R.string.comment_menu_hide),
    DELETE_COMMENT(R.string.comment_menu_delete),
    BLOCK_COMMENT(R.string.comment_menu_block),
    REPORT_COMMENT(R.string.comment_menu_report);

    val label: String
        get() = ResourceUtils.getString(labelRes)
}
