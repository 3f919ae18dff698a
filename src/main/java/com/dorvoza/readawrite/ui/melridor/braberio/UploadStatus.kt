package com.dorvoza.readawrite.ui.melridor.braberio

/**
 * How a cartoon chapter's page uploads ended, as the editing screen reports it.
 */
sealed class UploadStatus {

    /** Some pages failed; failedCount says how many when known. shouldShow asks for the notice. */
    data class Failed(val shouldShow: Boolean, val failedCount: Int?) : UploadStatus()

    /** Every page is uploaded. shouldShow asks for the notice. */
    data class Completed(val shouldShow: Boolean) : UploadStatus()
}
