package com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio

/**
 * The content file of a chat novel chapter: its messages in order, and the characters who say
 * them as the file lists them.
 */
class BrabeRioChapterData(
    val chapter_guid: String? = null,
    val message_list: List<BrabeRioMessageData>? = null,
    val character_list: List<BrabeRioCharacterData>? = null
)

/**
 * One message of a chat chapter: who says it and what (text, or a picture).
 */
class BrabeRioMessageData(
    val message_index: Int? = null,
    val character_id: String? = null,
    val message_type: String? = null,
    val message: String? = null,
    val image_path: String? = null
)
