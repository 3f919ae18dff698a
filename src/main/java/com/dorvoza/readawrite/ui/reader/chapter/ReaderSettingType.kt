package com.dorvoza.readawrite.ui.reader.chapter

import app.reader.settings.CartoonReaderType
import com.dorvoza.readawrite.business.setting.ReaderFont
import com.dorvoza.readawrite.business.users.FontSizeChat
import com.dorvoza.readawrite.ui.reader.detail.view.writecomment.commentinparagraph.CommentInParagraphSettingType

/**
 * One reader setting a user changed in the settings dialog, with its new value; the reader
 * screens apply each kind their own way.
 */
sealed class ReaderSettingType {
    data class Font(val value: ReaderFont) : ReaderSettingType()

    /** The text got bigger or smaller; the size itself is on the user's record. */
    object FontSize : ReaderSettingType()

    data class LineSpace(val value: FontSizeChat) : ReaderSettingType()

    data class Theme(val value: Int) : ReaderSettingType()

    data class Sound(val value: SoundMenuListPopup) : ReaderSettingType() {
        val sound: SoundMenuListPopup get() = value
    }

    data class Background(val value: SettingBackgroundMenuListPopup) : ReaderSettingType() {
        val background: SettingBackgroundMenuListPopup get() = value
    }

    data class CartoonType(val value: CartoonReaderType) : ReaderSettingType()

    data class CommentInParagraph(val value: CommentInParagraphSettingType) : ReaderSettingType() {
        /** Paragraph comments show unless all are hidden. */
        val isEnabled: Boolean get() = value != CommentInParagraphSettingType.HIDE_ALL
    }
}
