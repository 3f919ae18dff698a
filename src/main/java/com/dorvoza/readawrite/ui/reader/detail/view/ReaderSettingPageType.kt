package com.dorvoza.readawrite.ui.reader.detail.view

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The screen that opened the reader settings dialog. */
@Parcelize
enum class ReaderSettingPageType : Parcelable {
    ARTICLE_DETAIL,
    CHAPTER_READER
}
