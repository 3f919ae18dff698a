package com.dorvoza.readawrite.ui.braberio

import android.os.Parcelable
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType
import kotlinx.parcelize.Parcelize

/**
 * A comment [id] under a chat novel's social post: [comment] says who wrote what, and [replies]
 * are the answers to it, in order.
 */
@Parcelize
data class BrabeRioSocialCommentModel(
    val id: Int,
    val comment: Comment,
    val replies: List<BrabeRioSocialReplyCommentModel> = emptyList(),
) : Parcelable {

    /** The [text] that [author] wrote. */
    @Parcelize
    data class Comment(val author: BrabeRioCharacterModel, val text: String) : Parcelable

    /**
     * The author's picture, or the placeholder when it is hidden and [showHidden] is off.
     */
    fun getThumbnail(showHidden: Boolean): String {
        val cover = comment.author.cover
        return if (cover == UnPromotedCoverType.HIDE_COVER && !showHidden) cover.url else comment.author.thumbnail
    }
}
