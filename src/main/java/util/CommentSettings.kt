package util

import app.event.AppStartupHelper
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.commentinparagraph.CommentInParagraphSettingType

/** The reader's comment settings as the user last chose them. */
object CommentSettings {

    /** What the reader shows beside paragraphs. */
    @JvmStatic
    fun getCommentInParagraphSettingType(): CommentInParagraphSettingType = AppStartupHelper.getCommentInParagraphSetting()
}
