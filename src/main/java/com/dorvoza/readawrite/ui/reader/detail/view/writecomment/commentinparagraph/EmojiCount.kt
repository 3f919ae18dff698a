package com.dorvoza.readawrite.ui.reader.detail.view.writecomment.commentinparagraph

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How many readers reacted to a paragraph with one emoji.
 */
@Parcelize
data class EmojiCount(
    val emojiId: Int,
    val count: Int
) : Parcelable
