package reader

import app.article.content.ChatCharacter
import com.dorvoza.readawrite.business.articles.model.UnPromotedCoverType
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel

/**
 * Turns the characters listed in a chat novel's content file into the models the chat editor
 * shows. The picture address carries the work's thumbnail edition, so a changed picture is not
 * served from an old cache.
 */
object ChatNovelCharacterMapper {

    fun toCharacterModels(
        characters: List<ChatCharacter>,
        showAllCover: Boolean,
        thumbnailEdition: Int
    ): List<BrabeRioCharacterModel> = characters.map { page ->
        val image = imageUrlOf(page.imagePath, thumbnailEdition)
        BrabeRioCharacterModel(
            id = page.id,
            name = page.name,
            thumbnail = image,
            imageUrl = image,
            cover = if (showAllCover || image.isNotEmpty()) UnPromotedCoverType.SHOW_COVER else UnPromotedCoverType.HIDE_COVER,
        )
    }

    /** An empty path stays empty (no picture); otherwise the edition is added as a query. */
    fun imageUrlOf(path: String, thumbnailEdition: Int): String = when {
        path.isEmpty() -> ""
        thumbnailEdition <= 0 -> path
        path.contains('?') -> "$path&v=$thumbnailEdition"
        else -> "$path?v=$thumbnailEdition"
    }
}
