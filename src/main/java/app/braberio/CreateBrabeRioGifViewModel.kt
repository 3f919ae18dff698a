/*
 * An immutable view model for a GIF message: changes of alignment and character return modified
 * copies instead of mutating this one. Because it is a data class, copy() keeps every constructor
 * value that isn't named, including initialSelected and the font settings.
 */
package app.braberio

import app.braberio.reader.BrabeRioGifModel
import app.list.ListItem
import com.dorvoza.readawrite.business.users.UserFontSetting
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

data class CreateBrabeRioGifViewModel(
    override val model: BrabeRioGifModel,
    private val initialSelected: Boolean = false,
    private val initialMultipleSelectingStatus: Int = 1,
    private val initialFontSize: UserFontSetting,
    private val initialFontType: Int
) : CreateBrabeRioMessageViewModel(
    model = model,
    initialSelected = initialSelected,
    initialMultipleSelectingStatus = initialMultipleSelectingStatus,
    initialFontSize = initialFontSize,
    initialFontType = initialFontType,
) {

    /**
     * The caller supplies the multi-select status for the new copy; the current status is not
     * carried over.
     */
    override fun asLeftAligned(multipleSelectingStatus: Int): CreateBrabeRioMessageViewModel = copy(
        model = model.copyForLeft(),
        initialMultipleSelectingStatus = multipleSelectingStatus
    )

    override fun asRightAligned( multipleSelectingStatus: Int): CreateBrabeRioMessageViewModel = copy(
        model = model.copyForRight(),
        initialMultipleSelectingStatus = multipleSelectingStatus
    )

    override fun toDescriptor(): ListItem = copy()

    /**
     * Only the GIF URL is compared. Two GIF items with the same URL but a different character or
     * alignment count as the same content, while any non-GIF item never does.
     */
    override fun isContentSame(item: CreateBrabeRioMessageViewModel): Boolean {
        return if (item is CreateBrabeRioGifViewModel) {
            model.gifImageUrl == item.model.gifImageUrl
        } else {
            false
        }
    }

    override fun withCharacter(
        multipleSelectingStatus: Int,
        newCharacter: BrabeRioCharacterModel,
    ) = copy(
        model = model.withCharacter(newCharacter),
        initialMultipleSelectingStatus = multipleSelectingStatus
    )
}
