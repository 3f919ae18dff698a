package com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio

/**
 * A character as a chat novel's content file lists it.
 */
class BrabeRioCharacterData(
    val character_id: String? = null,
    val character_name: String? = null,
    val image_path: String? = null,
    val is_main_character: Int? = null,
    val color: String? = null
)

/** The characters as the writer's screens use them; null gives an empty list. */
fun mapToBusinessModels(characters: List<BrabeRioCharacterData>?): List<app.article.content.ChatCharacter> =
    characters.orEmpty().mapIndexed { index, it ->
        app.article.content.ChatCharacter(
            it.character_id?.toIntOrNull() ?: index,
            it.character_name ?: "",
            it.image_path ?: "",
            it.is_main_character == 1,
            it.color
        )
    }
