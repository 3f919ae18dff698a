package followmodel

/**
 * A publisher page the user follows or may follow: its name, numeric id and picture.
 */
data class FollowedPublisher(
    val name: String?,
    val id: Int,
    val thumbnailPath: String?,
)
