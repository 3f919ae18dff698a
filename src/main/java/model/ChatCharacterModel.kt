package model

import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType

/**
 * A character of a chat novel as the summary screen shows and edits it. The id is the server's
 * character id; a locked character can't be removed, and the primary one speaks on the right.
 */
data class ChatCharacterModel(
    val id: Int,
    val name: String,
    val description: String,
    val coverUrl: String,
    val thumbUrl: String,
    val unPromotedCoverType: UnPromotedCoverType = UnPromotedCoverType.SHOW_COVER,
    val isLocked: Boolean = false,
    val isPrimary: Boolean = false,
)
