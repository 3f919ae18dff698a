package chatmessage

import com.dorvoza.readawrite.business.comments.model.Sticker

/** Hears the sticker the reader picked for a message. */
interface ChatNovelMessageListener {
    fun onStickerSelected(selectedSticker: Sticker)
}
