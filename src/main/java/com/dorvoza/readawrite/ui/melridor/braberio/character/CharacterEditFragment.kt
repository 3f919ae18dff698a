package com.dorvoza.readawrite.ui.melridor.braberio.character

import androidx.fragment.app.Fragment
import com.dorvoza.readawrite.ui.renvevio.SelectArticleType

/** The character step of an existing chat novel opened to edit its characters. */
object CharacterEditFragment {

    fun newInstance(initialData: MelriDorCharacterInitialData, articleType: SelectArticleType): Fragment =
        CharacterFragment.newInstance(initialData, articleType, true)
}
