/*
 * Makes text item view models. Each createItem call pairs the given id with the stored message in
 * a BrabeRioTextModel, so every item repeats that message and those font settings.
 */
package app.braberio

import app.braberio.reader.BrabeRioTextModel
import com.dorvoza.readawrite.business.users.UserFontSetting

class BrabeRioTextItemFactory(
    private val message: String,
    private val initialFontSize: UserFontSetting,
    private val initialFontType: Int
) : BrabeRioItemFactory {
    override fun createItem(id: Int): BrabeRioItemViewModel = BrabeRioDescriptionText(
        BrabeRioTextModel(id = id, message = message),
        initialFontSize = initialFontSize,
        initialFontType = initialFontType
    )
}
