package com.dorvoza.readawrite.business.articles.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where the user last was in an article: the chapter last read, by its guid; null when no chapter
 * of the article was read yet. Passed to the reader in its start arguments.
 */
@Parcelize
class RecentReading(
    val chapterGuid: String? = null,
) : Parcelable
