/*
 * Voice-message row whose change methods return copies rather than altering the receiver. Each
 * copy carries the realigned or recharactered model and the new multiple-selecting status.
 * Selection, font size and font type pass unchanged into each copy and on to the base message view
 * model.
 */
package app.braberio

import app.braberio.reader.BrabeRioVoiceData
import com.dorvoza.readawrite.business.users.FontSize
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import app.list.ListItem

data class CreateBrabeRioVoiceViewModel(
    override val model: BrabeRioVoiceData,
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

    override fun withNewCharacter(status: Int, newCharacter: BrabeRioCharacterModel): CreateBrabeRioVoiceViewModel {
        return copy(
            model = model.withNewCharacter(newCharacter),
            initialMultipleSelectingStatus = status,
        )
    }

    /**
     * Returns a fresh instance built from the same constructor values as this one.
     */
    override fun withDefaults(): ListItem {
        return copy()
    }

    /**
     * Matches by sender id and name only, so two voice rows from the same sender count as the same
     * message.
     */
    override fun isSameMessage(item: CreateBrabeRioMessageViewModel): Boolean {
        return item is CreateBrabeRioVoiceViewModel && model.sender.id == item.model.sender.id && model.sender.name == item.model.sender.name
    }
}
