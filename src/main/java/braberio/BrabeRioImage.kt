package braberio

import app.braberio.reader.BrabeRioImageModel
import com.dorvoza.readawrite.R

/** A picture message of a chat-novel chapter. */
class BrabeRioImage(override val model: BrabeRioImageModel) : BrabeRioMessage(model) {

    override fun getLayoutRes(): Int = R.layout.reader_item_chat_image
}
