package com.dorvoza.readawrite.ui.melridor.braberio

import android.os.Parcelable
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import kotlinx.parcelize.Parcelize

/**
 * What the choose-characters screen opens with: every character of the novel, the ids chosen for
 * the chapter, and the ids that may not be removed (characters who already speak in it).
 */
@Parcelize
data class CreateBrabeRioChooseCharactersInitialData(
    val characterModels: List<BrabeRioCharacterModel>,
    val selectedIds: List<Int>,
    val cantDeselectIds: List<Int>,
) : Parcelable
