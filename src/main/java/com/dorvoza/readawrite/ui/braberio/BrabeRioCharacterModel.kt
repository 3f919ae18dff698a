package com.dorvoza.readawrite.ui.braberio

import android.os.Parcelable
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType
import kotlinx.parcelize.Parcelize

/**
 * A character of a chat novel: [name] is who says the messages, [title] and [subtitle] the lines
 * its introduction shows and [description] its text. [thumbnail] is the small picture beside
 * messages, [imageUrl] and [imageUrl2x] the large one; [cover] says whether that picture may be
 * shown. A character that is not [isVisible] is shown without its teaser; a [hidden] one is left
 * out of the character list.
 */
@Parcelize
data class BrabeRioCharacterModel(
    val id: Int,
    val name: String,
    val title: String = name,
    val subtitle: String = "",
    val description: String = "",
    val thumbnail: String = "",
    val imageUrl: String = "",
    val imageUrl2x: String = imageUrl,
    val cover: UnPromotedCoverType = UnPromotedCoverType.SHOW_COVER,
    val isVisible: Boolean = true,
    val hidden: Boolean = false,
) : Parcelable {

    /** Whether the character has a picture of its own. */
    val hasImage: Boolean
        get() = thumbnail.isNotEmpty() || imageUrl.isNotEmpty()

    /** The name shown over the character's page: its title, or its name when it has none. */
    val displayName: String
        get() = title.ifEmpty { name }

    /** The picture opened full screen: the large one, or the thumbnail when there is none. */
    val imagePath: String
        get() = imageUrl.ifEmpty { thumbnail }

    fun getCharacterId(): Int = id

    fun isHidden(): Boolean = hidden
}
