package characters

import com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio.CreateCharacterData
import reader.ReaderItem

/** Maps the writer's character list to what the web API saves. */
object CharacterMapper {

    /** Each item's position is the character's id and its text the name; the first one is the main character. */
    @JvmStatic
    fun toCreateCharacterData(characters: List<ReaderItem>): List<CreateCharacterData> =
        characters.mapIndexed { index, item ->
            CreateCharacterData(item.position.toString(), item.text, null, if (index == 0) 1 else 0, null)
        }
}
