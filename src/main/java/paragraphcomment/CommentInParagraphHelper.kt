package paragraphcomment

import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.commentinparagraph.CommentInParagraphSettingType

/** Rules of comments beside paragraphs. */
object CommentInParagraphHelper {

    /** True when the setting shows anything beside paragraphs (comments or reactions). */
    @JvmStatic
    fun isEnabled(type: CommentInParagraphSettingType?): Boolean =
        type != null && type != CommentInParagraphSettingType.HIDE_ALL
}
