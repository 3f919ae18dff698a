package com.dorvoza.readawrite.dataaccess.webservice.articleapi.braberio

/**
 * The content file of a chat novel article: its introduction and its characters.
 */
class ArticleContentData(
    val intro_article_content: String? = null,
    val character_list: List<BrabeRioCharacterData>? = null
)
