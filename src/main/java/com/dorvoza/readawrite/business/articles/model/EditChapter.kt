package com.dorvoza.readawrite.business.articles.model

import java.io.File

/**
 * The settings of a chapter sent in an edit: titles, comment settings and, when it changes, its
 * picture.
 */
data class EditChapter(
    val obriZa: String,
    val chapterGuid: String,
    val chapterTitle: String,
    val chapterSubtitle: String?,
    val allowComment: Boolean,
    val allowCommentSticker: Boolean,
    val imageFile: File?,
    val allowAnonymousComment: Boolean,
    val isCollaboration: Boolean
)
