package detailview

import com.dorvoza.readawrite.ui.reader.chapter.ReaderSettingType

/**
 * Hears a change made in the reader settings (font, size, cartoon layout, paragraph comments).
 */
interface ReaderSettingListener {
    fun onReaderSettingChanged(readerSettingType: ReaderSettingType)
}
