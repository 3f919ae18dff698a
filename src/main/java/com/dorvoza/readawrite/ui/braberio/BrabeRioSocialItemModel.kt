package com.dorvoza.readawrite.ui.braberio

import android.os.Parcelable
import app.event.DateFormatter
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverStrictMode
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType
import com.dorvoza.readawrite.ui.YourNameWithVersion
import kotlinx.parcelize.Parcelize
import listitem.CardConfig
import app.braberio.social.TagDelegate
import java.util.Date

/**
 * A social post of a chat novel, opened on its own page: [character] posted [text] with the
 * picture [imageUrl] (hidden as [coverType] says unless the reader shows such pictures), at
 * [location] on [date], with its counts and [comments]. [type] picks how the page lays it out;
 * names in it are filled in with [yourNameWithVersion].
 */
@Parcelize
data class BrabeRioSocialItemModel(
    val id: Int,
    val type: TagDelegate,
    val character: BrabeRioCharacterModel,
    val text: String,
    val imageUrl: String = "",
    val coverType: UnPromotedCoverType = UnPromotedCoverType.SHOW_COVER,
    val location: String? = null,
    val likeCount: Int = 0,
    val viewCount: Int = 0,
    val commentCount: Int? = null,
    val isLocked: Boolean = false,
    val isOwnPost: Boolean = false,
    val isPinned: Boolean = false,
    val isHot: Boolean = false,
    val isEdited: Boolean = false,
    val isLiked: Boolean = false,
    val date: Date? = null,
    val comments: List<BrabeRioSocialCommentModel> = emptyList(),
    val yourNameWithVersion: YourNameWithVersion = YourNameWithVersion(),
) : Parcelable {

    /** Who posted, as shown on the post. */
    data class User(val displayName: String)

    /** The post's text; a locked post is for paying readers. */
    data class Post(val text: String, val isLocked: Boolean)

    /** The line over the post. */
    data class Header(val title: String)

    /** The post's body; premium when locked. */
    data class Content(val text: String, val isPremium: Boolean)

    /** When the post was made, as text. */
    data class PostTime(val displayText: String)

    val posterName: String
        get() = character.name

    val user: User
        get() = User(character.displayName)

    val post: Post
        get() = Post(text, isLocked)

    val header: Header
        get() = Header(character.displayName)

    val content: Content
        get() = Content(text, isLocked)

    val hasLocation: Boolean
        get() = !location.isNullOrBlank()

    val postTime: PostTime?
        get() = date?.let { PostTime(DateFormatter.format(it)) }

    /** The post's time in milliseconds; 0 when it has none. */
    val timestamp: Long
        get() = date?.time ?: 0L

    /** The post's picture, or the placeholder when it is hidden and [showHidden] is off. */
    fun getThumbnail(showHidden: Boolean): String = visibleUrl(imageUrl, coverType, showHidden)

    /** The poster's picture, the large one when [large]; hidden as for [getThumbnail]. */
    fun getExtraThumbnail(showHidden: Boolean, large: Boolean): String =
        visibleUrl(if (large) character.imageUrl2x else character.thumbnail, character.cover, showHidden)

    /** The post picture's card, with the cover rules applied. */
    fun actionsConfig(showHidden: Boolean): CardConfig =
        CardConfig.Factory.create(imageUrl, coverType.type, showHidden, UnPromotedCoverStrictMode.getCoverStrictMode())

    /** The poster picture's card (the large one when [large]), with the cover rules applied. */
    fun footerConfig(showHidden: Boolean, large: Boolean): CardConfig =
        CardConfig.Factory.create(
            if (large) character.imageUrl2x else character.thumbnail,
            character.cover.type,
            showHidden,
            UnPromotedCoverStrictMode.getCoverStrictMode(),
        )

    private fun visibleUrl(url: String, cover: UnPromotedCoverType, showHidden: Boolean): String =
        if (cover == UnPromotedCoverType.HIDE_COVER && !showHidden) cover.url else url
}
