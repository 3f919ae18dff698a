/*
 * Models what one chat message shows. TextContent supplies a bubble drawable and text colour,
 * chosen by whether the message is the user's own. StickerContent carries the sticker model. Each
 * subclass reports a fixed type string, message or sticker, and the styling getters resolve theme
 * attributes on every read.
 */
package app.chat

import android.graphics.drawable.Drawable
import com.dorvoza.readawrite.R
import com.dorvoza.readawrite.dataaccess.webservice.privatemessageapi.message.SpecialMessageDataModel
import common.ResourceHelper.getColorOfAttribute
import common.ResourceHelper.getDrawableOfAttribute

sealed class ChatContent {
    class TextContent(
        private val mine: Boolean,
        val message: String
    ) : ChatContent() {
        override val type = "message"
        val background: Drawable
            get() = if(mine) getDrawableOfAttribute(R.attr.chatBackgroundMessageMy)
            else getDrawableOfAttribute(R.attr.chatBackgroundMessageYour)

        val textColor: Int
            get() = if(mine) getColorOfAttribute(R.attr.chatTextMessageMy)
            else getColorOfAttribute(R.attr.textPSecondary)
    }

    class StickerContent(val spacialMessage: SpecialMessageDataModel) : ChatContent() {
        override val type = "sticker"

        /** The sticker this message sends; the same model as spacialMessage. */
        val sticker: SpecialMessageDataModel
            get() = spacialMessage
    }

    abstract val type: String
}
