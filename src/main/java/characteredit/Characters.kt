package characteredit

import app.article.content.ChatCharacter
import com.dorvoza.readawrite.ui.braberio.BrabeRioCharacterModel
import reader.ChatNovelCharacterMapper
import reader.ReaderItem

/** A chat novel's character as the summary adds and saves it. */
typealias SummaryCharacter = ReaderItem

/** The characters of a work's content file as the editor and the summary show them. */
fun List<ChatCharacter>.toModels(showAllCover: Boolean, thumbnailEdition: Int): List<BrabeRioCharacterModel> =
    ChatNovelCharacterMapper.toCharacterModels(this, showAllCover, thumbnailEdition)

/**
 * The picture address of a character without the edition marker the lists add to it
 * ([ChatNovelCharacterMapper.imageUrlOf]), so the zoom screen loads the picture itself.
 */
fun stripEditionMarker(path: String): String = path.substringBefore('?')
