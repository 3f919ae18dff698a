/*
 * Builds GIF message view models from one search result. Each createViewModel call takes the
 * result's URL and size, adds the given id, character and alignment to make a BrabeRioGifModel,
 * and wraps that in a CreateBrabeRioGifViewModel with the stored font settings.
 */
package app.braberio

import com.dorvoza.readawrite.business.articles.model.SearchGifImage
import com.dorvoza.readawrite.business.braberio.BrabeRioMessageAlign
import com.dorvoza.readawrite.business.users.UserFontSetting
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import app.braberio.reader.BrabeRioGifModel

class BrabeRioGifItemFactory(
    private val searchGifImage: SearchGifImage,
    private val initialFontSize: UserFontSetting,
    private val initialFontType: Int
) : BrabeRioViewModelFactory {
    override fun createViewModel(
        id: Int,
        character: BrabeRioCharacterModel,
        align: BrabeRioMessageAlign
    ): BrabeRioViewModel {
        // The portrait is always shown and the name version is fixed at 0, whatever the caller
        // passes.
        val model = BrabeRioGifModel(
            id = id,
            character = character,
            align = align,
            previewGifImage = searchGifImage.gifImageUrl,
            height = searchGifImage.height,
            width = searchGifImage.width,
            showCharacterPortrait=true,
            showCharacterYourNameVersion=0

        )
        // initialSelected and initialMultipleSelectingStatus stay at their defaults, false and 1.
        return CreateBrabeRioGifViewModel(
            model = model,
            initialFontSize = initialFontSize,
            initialFontType = initialFontType
        )
    }
}
