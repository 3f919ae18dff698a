package followmodel

/**
 * A followed author: guid, pen name, picture, and the publisher page they own if any.
 */
data class AuthorInfo(
    val guid: String,
    val name: String?,
    val thumbnailPath: String?,
    val publisherId: Int? = null,
)
