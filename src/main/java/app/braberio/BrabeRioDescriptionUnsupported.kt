/*
 * Wraps a BrabeRioUnsupportedModel as a list item view model, passing its model, selection state
 * and font settings to BrabeRioItemViewModel.
 */
package app.braberio

import app.braberio.reader.BrabeRioUnsupportedModel
import com.dorvoza.readawrite.business.users.FontSize

data class CreateBrabeRioDescriptionUnsupportedViewModel(
    val model: BrabeRioUnsupportedModel,
    val initialMultipleSelectingStatus: Int = 1,
    val initialSelected: Boolean = false,
    val initialFontSize: FontSize,
    val initialFontType: Int
) :
    BrabeRioItemViewModel(
        model,
        initialMultipleSelectingStatus,
        initialSelected,
        initialFontSize, initialFontType
    ) {

    /**
     * Returns true for any item, even one of another type, so content never counts as changed.
     */
    override fun isContentSame(item: BrabeRioItemViewModel) = true

    override fun copy(): CreateBrabeRioDescriptionUnsupportedViewModel = copy(
        model = model,
        initialMultipleSelectingStatus = initialMultipleSelectingStatus,
        initialSelected = initialSelected,
        initialFontSize = initialFontSize,
        initialFontType = initialFontType
    )
}
