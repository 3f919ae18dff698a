package com.dorvoza.readawrite.ui.imagebrowser

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One MediaStore bucket: its id, display name, how many images it holds and the image shown as
 * its cover. a(), c() and d() are the short names the folder list reads.
 */
@Parcelize
data class ImageFolder(
    val id: Long,
    val name: String,
    val count: Int,
    val coverImageUri: Uri
) : Parcelable {

    val folderName: String
        get() = name

    /** The cover image. */
    fun a(): Uri = coverImageUri

    /** The bucket id. */
    fun c(): Long = id

    /** The number of images. */
    fun d(): Int = count
}
