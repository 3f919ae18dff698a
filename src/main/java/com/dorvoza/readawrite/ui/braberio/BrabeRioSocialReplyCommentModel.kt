package com.dorvoza.readawrite.ui.braberio

import android.os.Parcelable
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverStrictMode
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType
import listitem.CardConfig
import kotlinx.parcelize.Parcelize

/**
 * A reply [id] to a comment under a chat novel's social post: [comment] says who answered what.
 */
@Parcelize
data class BrabeRioSocialReplyCommentModel(
    val id: Int,
    val comment: BrabeRioSocialCommentModel.Comment,
) : Parcelable {

    /** The reply itself: who answered what. */
    val content: BrabeRioSocialCommentModel.Comment get() = comment

    /** The author picture's card, with the cover rules applied. */
    fun actionsConfig(showHidden: Boolean): CardConfig =
        CardConfig.Factory.create(
            comment.author.thumbnail,
            comment.author.cover.type,
            showHidden,
            UnPromotedCoverStrictMode.getCoverStrictMode(),
        )

    /**
     * The author's picture, or the placeholder when it is hidden and [showHidden] is off.
     */
    fun getThumbnail(showHidden: Boolean): String {
        val cover = comment.author.cover
        return if (cover == UnPromotedCoverType.HIDE_COVER && !showHidden) cover.url else comment.author.thumbnail
    }
}
