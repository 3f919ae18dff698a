package com.dorvoza.readawrite.business.comments.model

/**
 * A user the reader blocked. [id] is the comment block's id and [userId] the blocked user's; a
 * list that has only one of them fills the other with -1.
 */
data class BlockUser(
    val id: Int,
    val userId: Int,
    val displayName: String?,
    val imageUrl: String?
)
