package com.dorvoza.readawrite.ui.melridor.braberio

import android.os.Parcelable
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import kotlinx.parcelize.Parcelize

/**
 * What the chat chapter editor keeps over a recreation: the characters, the ids of the chapter's
 * own among them (in order), its messages
 * as the chapter's content JSON (unsaved ones included), the character who speaks next, the text
 * still in the message box and whether anything is unsaved.
 */
@Parcelize
data class CreateBrabeRioSavedInstanceState(
    val characters: List<BrabeRioCharacterModel>,
    val chapterCharacterIds: List<Int>,
    val content: String,
    val selectedCharacterId: Int?,
    val inputText: String,
    val isChanged: Boolean,
) : Parcelable
