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
