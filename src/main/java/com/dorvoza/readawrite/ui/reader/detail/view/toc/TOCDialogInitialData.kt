package com.dorvoza.readawrite.ui.reader.detail.view.toc

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the table of contents opens with: the article, the chapter being read (marked in the list;
 * null for none) and whether the reader is one of the article's collaborators.
 */
@Parcelize
data class TOCDialogInitialData(
    val obriZa: String,
    val currentChapterGuid: String? = null,
    val isCollaborator: Boolean = false
) : Parcelable
