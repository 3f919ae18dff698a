/*
 * Builds the view model for one character at a list position, with the given message alignment.
 */
package app.braberio

import com.dorvoza.readawrite.business.braberio.BrabeRioMessageAlign
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

interface BrabeRioViewModelFactory {
    fun createViewModel(index: Int, model: BrabeRioCharacterModel, align: BrabeRioMessageAlign): BrabeRioViewModel
}
