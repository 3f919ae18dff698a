/*
 * Turns one YouTube search result into a message view model. createViewModel packs the given id,
 * character and alignment with the result's title, content and URL into BrabeRioYoutubeData,
 * adding the stored font settings.
 */
package app.braberio

import com.dorvoza.readawrite.business.braberio.BrabeRioMessageAlign
import com.dorvoza.readawrite.business.users.FontSize
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.search.youtube.YoutubeSearchModel
import app.braberio.reader.BrabeRioYoutubeData

class YoutubeSearchItemFactory(
    private val youtubeSearch: YoutubeSearchModel,
    private val initialFontSize: FontSize,
    private val initialFontType: Int) : BrabeRioViewModelFactory {
    override fun createViewModel(id: Int, character: BrabeRioCharacterModel, align: BrabeRioMessageAlign): BrabeRioViewModel {
        // The last data argument is 0 for every item created here.
        return CreateBrabeRioYoutubeViewModel(
            BrabeRioYoutubeData(
                id,
                character,
                align,
                youtubeSearch.title,
                youtubeSearch.content,
                youtubeSearch.url,
                0
            ),
            initialFontSize = initialFontSize,
            initialFontType = initialFontType
        )
    }
}
