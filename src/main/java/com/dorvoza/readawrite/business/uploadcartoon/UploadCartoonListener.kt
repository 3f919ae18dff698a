package com.dorvoza.readawrite.business.uploadcartoon

/**
 * What the cartoon upload manager tells the editor screen: the queue has run through (with how
 * many pictures failed, or null when none are left to report), or one picture failed with the
 * server's message.
 */
interface UploadCartoonListener {
    fun onUploadFinish(failedCount: Int?)

    fun onUploadImageCartoonFail(message: String)
}
