package setting

import com.dorvoza.readawrite.ui.reader.chapter.ReaderSettingType

/** Hears each reader setting the reader changed in the settings dialog. */
interface SettingView {
    fun onReaderSettingChanged(readerSettingType: ReaderSettingType)
}
