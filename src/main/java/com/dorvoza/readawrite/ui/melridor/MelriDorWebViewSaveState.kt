package com.dorvoza.readawrite.ui.melridor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the web editor keeps across recreation: the [content] in the editor when the screen went
 * away, and whether it had changed since the last save ([isChanged]).
 */
@Parcelize
data class MelriDorWebViewSaveState(
    val content: String?,
    val isChanged: Boolean,
) : Parcelable
