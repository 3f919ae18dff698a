/*
 * Wraps a list of BrabeRioCharacterModel in one value.
 */
package app.braberio

import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

class SelectedCharacters(val selectedCharacters: List<BrabeRioCharacterModel>)
