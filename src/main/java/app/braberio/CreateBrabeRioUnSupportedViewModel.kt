/*
 * Wraps an unsupported message model as an item in the chat novel editor list. Previous, next and
 * character changes each return a data-class copy with the model transformed and the given
 * multiple-selecting status. Selection, font size and font type keep their constructor values.
 */
package app.braberio

import app.braberio.reader.BrabeRioUnsupportedModel
import com.dorvoza.readawrite.business.users.FontSize
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import app.list.ListItem

data class CreateBrabeRioUnSupportedViewModel(
    override val model: BrabeRioUnsupportedModel,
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

    override fun changeCharacter(multipleSelectingStatus: Int, newCharacter: BrabeRioCharacterModel): CreateBrabeRioUnSupportedViewModel {
        return copy(
            model = model.changeCharacter(newCharacter),
            initialMultipleSelectingStatus = multipleSelectingStatus
        )
    }

    /**
     * A no-argument copy repeats every constructor value.
     */
    override fun copyDefault(): ListItem {
        return copy()
    }

    /**
     * Any target matches, including items of other message kinds and items with different models;
     * no field is compared.
     */
    override fun isSameTarget(target: CreateBrabeRioMessageViewModel): Boolean {
        return true
    }
}
