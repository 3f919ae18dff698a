/*
 * Wraps a sticker model as an item in the chat novel editor list. Previous, next and character
 * changes each return a data-class copy with the model transformed and the given
 * multiple-selecting status. Selection, font size and font type stay as they were constructed.
 */
package app.braberio

import app.braberio.reader.BrabeRioStickerModel
import com.dorvoza.readawrite.business.users.FontSize
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import app.list.ListItem

data class CreateBrabeRioStickerViewModel(
    override val model: BrabeRioStickerModel,
    private val initialSelected: Boolean = false,
    private val initialMultipleSelectingStatus: Int = 1,
    private val initialFontSize: FontSize,
    private val initialFontType: Int
) : CreateBrabeRioMessageViewModel(model, initialSelected, initialMultipleSelectingStatus, initialFontSize, initialFontType) {
    override fun changePrevious(multipleSelectingStatus: Int): CreateBrabeRioMessageViewModel {
        return copy(
            model = model.changePrevious(),
            initialMultipleSelectingStatus = multipleSelectingStatus
        )
    }

    override fun changeNext(multipleSelectingStatus: Int): CreateBrabeRioMessageViewModel {
        return copy(
            model = model.changeNext(),
            initialMultipleSelectingStatus = multipleSelectingStatus
        )
    }

    override fun changeCharacter(multipleSelectingStatus: Int, newCharacter: BrabeRioCharacterModel): CreateBrabeRioStickerViewModel {
        return copy(
            model = model.changeCharacter(newCharacter),
            initialMultipleSelectingStatus = multipleSelectingStatus
        )
    }

    /**
     * A no-argument copy keeps every constructor value, including the initial selection and
     * status.
     */
    override fun copyDefault(): ListItem {
        return copy()
    }

    /**
     * A sticker item matches only another sticker item with the same sticker id; the other model
     * fields are not compared.
     */
    override fun isSameTarget(target: CreateBrabeRioMessageViewModel): Boolean {
        return if (target is CreateBrabeRioStickerViewModel) {
            model.stickerId() == target.model.stickerId()
        } else false
    }

}
