package com.dorvoza.readawrite.ui.melridor.braberio

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.dorvoza.readawrite.business.setting.ReaderFont
import com.dorvoza.readawrite.ui.viewmodel.IBaseAdapterItemWithDiffCallback

/**
 * What the chat chapter editor shows: the chapter's characters ([items]), the characters offered
 * for an "@" mention ([right]), the messages ([chatList]) and the text being typed. The presenter
 * fills the lists; the screen pushes each change into its adapters.
 */
class CreateBrabeRioViewModel(
    val initialData: MelriDorActivityInitialData.CreateBrabeRioInitialData,
    val savedState: CreateBrabeRioSavedInstanceState?,
    val readerFont: ReaderFont,
) {
    val items = ObservableField<List<IBaseAdapterItemWithDiffCallback>>(emptyList())
    val right = ObservableField<List<IBaseAdapterItemWithDiffCallback>>(emptyList())
    val chatList = ObservableField<List<IBaseAdapterItemWithDiffCallback>>(emptyList())

    /** The message box; starts with what was left in it before a recreation. */
    val inputText = ObservableField(savedState?.inputText ?: "")

    val title = ObservableField(initialData.chapterTitle ?: "")
    val isLoading = ObservableBoolean(false)
    private val dragEnabled = ObservableBoolean(false)
    private val stickerVisible = ObservableBoolean(false)

    /** While on, messages can be dragged to a new place. */
    fun isDragEnabled(): ObservableBoolean = dragEnabled

    /** While on, the sticker panel shows under the message box. */
    fun isStickerVisible(): ObservableBoolean = stickerVisible

    /** Puts [text] in the message box; null empties it. */
    fun setUnit(text: String?) {
        inputText.set(text ?: "")
    }
}
