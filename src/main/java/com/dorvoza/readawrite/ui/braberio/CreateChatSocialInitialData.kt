package com.dorvoza.readawrite.ui.braberio

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the social post settings of a chat-novel chapter open with: the novel and chapter, and
 * the message being edited (null for a new post).
 */
@Parcelize
data class CreateChatSocialInitialData(
    val obriZa: String,
    val chapterGuid: String?,
    val messageId: Int? = null,
) : Parcelable
