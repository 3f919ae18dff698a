package publisher

/**
 * A publisher the user has blocked: its id and the name shown for it.
 */
data class PublisherBlockData(
    val publisherId: Int,
    val publisherName: String?
)
