package com.dorvoza.readawrite.ui.imagebrowser

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where the image browser moves: back to the folder list, or into one folder.
 */
sealed class ImageBrowserNavigationData : Parcelable {

    @Parcelize
    object GoToFolderList : ImageBrowserNavigationData()

    @Parcelize
    data class GoToFolder(val folder: ImageFolder) : ImageBrowserNavigationData()
}
