package com.dorvoza.readawrite.dataaccess.repository

/**
 * A chapter (or article) draft kept on the device: its text, when it was last edited (ms) and the
 * counts the upload limits check.
 */
data class DraftEntity(
    val guid: String,
    val title: String,
    val subtitle: String,
    val status: Int,
    val content: String,
    val thumbnail: String?,
    val editTime: Long,
    val version: Int,
    val wordCount: Int?,
    val imageCount: Int?
)
