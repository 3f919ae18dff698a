package com.dorvoza.readawrite.ui.reader.detail.view

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which kind of content the reader settings dialog is set up for. */
@Parcelize
enum class ReaderSettingDialogType : Parcelable {
    NOVEL,
    CHAT,
    MANGA
}
