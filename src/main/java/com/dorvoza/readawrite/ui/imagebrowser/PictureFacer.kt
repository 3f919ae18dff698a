package com.dorvoza.readawrite.ui.imagebrowser

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One picture of the device's gallery: its media-store id, display name, the path (size) column
 * the gallery query reads, and its content uri.
 */
@Parcelize
data class PictureFacer(
    val pictureId: Long,
    val pictureName: String,
    val picturePath: String,
    val pictureUri: Uri,
) : Parcelable {
    val id: Long
        get() = pictureId

    val uri: Uri
        get() = pictureUri

    val imageUri: Uri
        get() = pictureUri
}
