/*
 * A single callback that delivers the chosen characters together with the previous item, whether
 * add-new was picked, whether a dialog is involved, and a YourNameWithVersion value.
 */
package app.braberio

import com.dorvoza.readawrite.ui.YourNameWithVersion
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

interface BrabeRioCharacterListener {
    fun onCharactersSelected(
        characterList: List<BrabeRioCharacterModel>,
        previousCharacterItem: BrabeRioCharacterItem?,
        isAddNewCharacterSelected: Boolean,
        isDialog: Boolean,
        yourName: YourNameWithVersion
    )
}
