package chat

import braberio.ChapterPageResult
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.BrabeRioChapterData
import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.BrabeRioCharacterData

/**
 * Builds the reader's page of a chat chapter: its messages in index order with the article's
 * characters.
 */
object ChatNovelPageBuilder {

    /**
     * With [showAllCover] false, characters' pictures are left out of the page's character list.
     */
    @JvmStatic
    fun build(
        data: BrabeRioChapterData,
        characters: List<BrabeRioCharacterData>?,
        showAllCover: Boolean
    ): ChapterPageResult {
        val messages = (data.message_list ?: emptyList()).sortedBy { it.message_index ?: 0 }
        return ChapterPageResult(messages, data, mapCharacters(characters, showAllCover), emptyList(), null)
    }

    /** The page's characters: with [showAllCover] false, without their pictures. */
    @JvmStatic
    fun mapCharacters(characters: List<BrabeRioCharacterData>?, showAllCover: Boolean): List<BrabeRioCharacterData> =
        (characters ?: emptyList()).map {
            if (showAllCover) it
            else BrabeRioCharacterData(it.character_id, it.character_name, null, it.is_main_character, it.color)
        }
}
