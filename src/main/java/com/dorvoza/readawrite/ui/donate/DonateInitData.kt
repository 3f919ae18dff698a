package com.dorvoza.readawrite.ui.donate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whom a donation goes to: the article (and chapter, when given) and the writer's user id.
 */
@Parcelize
data class DonateInitData(
    val obriZa: String,
    val articleName: String,
    val chapterGuid: String?,
    val chapterTitle: String?,
    val publisherId: Int
) : Parcelable
