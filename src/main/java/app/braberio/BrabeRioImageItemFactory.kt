/*
 * Produces image item view models from one fixed image URL and size. createItem supplies only the
 * id, so every item it makes shares the same picture, font settings and starting selection.
 */
package app.braberio

import app.braberio.reader.BrabeRioModel
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType
import com.dorvoza.readawrite.business.users.UserFontSetting

class BrabeRioImageItemFactory(
    private val imageUrl: String,
    private val width: Int,
    private val height: Int,
    private val initialFontSize: UserFontSetting,
    private val initialFontType: Int,
    private val initialSelected: Boolean,
    private val initialMultipleSelectingStatus: Int,
) : BrabeRioItemFactory {
    override fun createItem(id: Int): BrabeRioItemViewModel {
        // The URL is reused as both title and description, which matches hasTitle and
        // hasDescription being set to true.
        val model = BrabeRioModel(
            id = id,
            imageUrl = imageUrl,
            title = imageUrl,
            description = imageUrl,
            height = height,
            width = width,
            unPromotedCoverType = UnPromotedCoverType.SHOW_COVER,
            hasTitle = true,
            hasDescription = true,
            multipleSelectingStatus = initialMultipleSelectingStatus
        )
        // Selection is written to the model's state, not passed as a constructor argument, and
        // this happens before the view model wraps the model.
        model.state.selected.set(initialSelected)
        return CreateBrabeRioDescriptionImageViewModel(
            model = model,
            initialFontSize = initialFontSize,
            initialFontType = initialFontType
        )
    }
}
