/*
 * Carries an article's intro content, its character list and the last conversation and character
 * ids; every field may be null.
 */
package com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio

class BrabeRioArticleIntroData(
        val last_id_conversation: Int?,
        val last_id_character: Int?,

        val character_list: List<BrabeRioCharacterData>?,
        val intro_article_content: String?
)
