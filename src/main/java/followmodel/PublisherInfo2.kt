package followmodel

/**
 * A publisher page the user follows or may follow: its name, numeric id and picture.
 */
data class PublisherInfo2(
    val name: String?,
    val id: Int,
    val thumbnailPath: String?,
)
