package com.dorvoza.readawrite.business.uploadcartoon

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One image of a cartoon chapter: its id within the chapter, where it is read from, and how far
 * its upload has got.
 */
@Parcelize
data class ImageUploadState(
    val id: Int,
    val uri: Uri,
    val uploadQueueState: UploadQueueState,
) : Parcelable
