/*
 * YouTube-message row whose realign and character-change methods build copies with the adjusted
 * model and the given multiple-selecting status, leaving the receiver untouched. The selection
 * flag and font settings are carried over unchanged and handed to the base message view model.
 */
package app.braberio

import app.braberio.reader.BrabeRioYoutubeData
import com.dorvoza.readawrite.business.users.FontSize
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import app.list.ListItem

data class CreateBrabeRioYoutubeViewModel(
    override val model: BrabeRioYoutubeData,
    private val initialSelected: Boolean = false,
    private val initialMultipleSelectingStatus: Int = 1,
    private val initialFontSize: FontSize,
    private val initialFontType: Int,
) : CreateBrabeRioMessageViewModel(model, initialSelected, initialMultipleSelectingStatus, initialFontSize, initialFontType) {
    override fun withStatusFromLeft(status: Int): CreateBrabeRioMessageViewModel {
        return copy(
            model = model.alignedLeft(),
            initialMultipleSelectingStatus = status,
        )
    }

    override fun withStatusFromRight(status: Int): CreateBrabeRioMessageViewModel {
        return copy(
            model = model.alignedRight(),
            initialMultipleSelectingStatus = status,
        )
    }

    /**
     * Returns the concrete type, so callers get a YouTube row back without casting.
     */
    override fun withNewCharacter(status: Int, newCharacter: BrabeRioCharacterModel): CreateBrabeRioYoutubeViewModel {
        return copy(
            model = model.withNewCharacter(newCharacter),
            initialMultipleSelectingStatus = status,
        )
    }

    /**
     * Gives a new instance from identical constructor values.
     */
    override fun withDefaults(): ListItem {
        return copy()
    }

    /**
     * Only the video id is compared, and a message row of any other type is never the same
     * message.
     */
    override fun isSameMessage(item: CreateBrabeRioMessageViewModel): Boolean {
        if (item is CreateBrabeRioYoutubeViewModel) {
            return model.videoId == item.model.videoId
        }

        return false
    }
}
