package com.dorvoza.readawrite.business.comments.model

/**
 * One comment of an article as the comment list API returns it.
 */
data class Comments(
    val id: String,
    val userId: String?,
    val displayName: String?,
    val message: String?,
    val likeCount: Int
)
