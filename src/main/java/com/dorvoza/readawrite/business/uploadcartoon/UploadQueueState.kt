package com.dorvoza.readawrite.business.uploadcartoon

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where one cartoon image stands in the upload queue. A finished upload carries the image's tag
 * for the chapter content and the URL it is served from.
 */
sealed class UploadQueueState : Parcelable {
    @Parcelize
    object InQueue : UploadQueueState()

    @Parcelize
    object Uploading : UploadQueueState()

    @Parcelize
    data class Succeed(val imageTag: String, val imageUrl: String) : UploadQueueState()

    @Parcelize
    object Failed : UploadQueueState()
}
