package com.dorvoza.readawrite.ui.commentdetail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the comment detail screen opens on: the story ([obriZa]), its title, the chapter if the
 * comment is on one, and the comment to scroll to (0 or below for none).
 */
@Parcelize
data class CommentDetailInitialData(
    val obriZa: String,
    val title: String,
    val chapterGuid: String?,
    val commentId: Int
) : Parcelable
