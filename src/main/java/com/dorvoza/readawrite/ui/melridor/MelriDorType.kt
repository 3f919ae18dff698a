package com.dorvoza.readawrite.ui.melridor

import android.os.Parcelable
import com.dorvoza.readawrite.ui.melridor.braberio.MelriDorActivityInitialData.MelriDorWebViewInitialData.MelriDorInitialData
import kotlinx.parcelize.Parcelize

/**
 * Why the create-novel screen was opened: a new work, the details of an existing one, or the
 * characters of a chat novel.
 */
sealed class MelriDorType : Parcelable {
    @Parcelize
    class CreateNew : MelriDorType()

    @Parcelize
    class EditNovel(val melriDorInitialData: MelriDorInitialData) : MelriDorType()

    @Parcelize
    class EditCharacter : MelriDorType()
}
