package com.dorvoza.readawrite.ui.melridor

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the chapter settings screen needs to know of the work a chapter belongs to: the work
 * [obriZa] and its kind ([articleSpecies], [articleType] 0 novel, 1 cartoon, 2 chat), its cover,
 * whether it is published or shared with collaborators, and which comments its chapters allow.
 * [chapterGuid] names the chapter whose info is edited; null sets up a new chapter.
 */
@Parcelize
data class MelriDorChapterInitialData(
    val obriZa: String?,
    val articleSpecies: String,
    val articleThumbnailPath: String?,
    val articleType: Int,
    val canUploadCover: Boolean,
    val articleContentHasChapterName: Boolean,
    val isPublished: Boolean,
    val isCollaboration: Boolean,
    val publisherId: String,
    val isAllowChapterComment: Boolean,
    val isAllowStickerComment: Boolean,
    val isAllowAnonymousUserComment: Boolean,
    val chapterGuid: String? = null,
) : Parcelable
