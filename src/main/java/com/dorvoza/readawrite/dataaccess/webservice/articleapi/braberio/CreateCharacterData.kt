package com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio

/**
 * A character of a chat novel: its id, name, picture and which side of the chat it speaks on.
 */
class CreateCharacterData(
    val character_id: String? = null,
    val character_name: String? = null,
    val image_path: String? = null,
    val is_main_character: Int? = null,
    val color: String? = null
)
