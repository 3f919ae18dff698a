package com.dorvoza.readawrite.ui.commentdetail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * State of the comment detail screen kept across view recreation: whether it has already
 * scrolled to the comment it was opened on.
 */
@Parcelize
data class CommentDetailUIState(
    var hasScrolledToComment: Boolean = false
) : Parcelable
