/*
 * Builds chat message view models that always play one fixed voice. Every call to createViewModel
 * wraps its id, character and alignment together with the same voice and the starting font size
 * and type. The duration is 0, so messages differ only in those three arguments.
 */
package app.braberio

import app.braberio.reader.BrabeRioVoiceData
import com.dorvoza.readawrite.business.braberio.BrabeRioMessageAlign
import com.dorvoza.readawrite.business.users.FontSize
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import com.dorvoza.readawrite.ui.melridor.braberio.mockvoice.MockVoiceModel

class BrabeRioMessageFactory(
    private val voice : MockVoiceModel,
    private val initialFontSize: FontSize,
    private val initialFontType: Int
) : BrabeRioViewModelFactory {
    override fun createViewModel(
        id: Int,
        character: BrabeRioCharacterModel,
        align: BrabeRioMessageAlign,
    ): BrabeRioViewModel {
        return CreateBrabeRioVoiceViewModel(
            model = BrabeRioVoiceData(id = id, character = character, gravity = align, voice = voice, duration = 0),
            initialFontSize = initialFontSize,
            initialFontType = initialFontType
        )
    }
}
