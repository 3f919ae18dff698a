package com.dorvoza.readawrite.business.articles.model

import java.io.File

/**
 * A new chapter as the writer sets it up: its article, kind and content type, titles, comment
 * settings and, for a chat chapter, its cover picture.
 */
data class CreateChapter(
    val obriZa: String,
    val articleSpecies: ArticleSpecies?,
    val contentType: Int,
    val chapterTitle: String,
    val chapterSubtitle: String?,
    val allowComment: Boolean,
    val allowCommentSticker: Boolean,
    val allowAnonymousComment: Boolean,
    val isCollaboration: Boolean,
    val imageFile: File? = null
)
