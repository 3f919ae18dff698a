package author

/**
 * A follow or unfollow of a publisher: its name, user id and introduction.
 */
data class FollowRequest(
    val publisherName: String?,
    val publisherId: Int,
    val intro: String?
)
