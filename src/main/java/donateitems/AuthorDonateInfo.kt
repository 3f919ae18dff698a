package donateitems

/**
 * The author a reader can donate to from a chapter: who it is and whether the author accepts
 * donations.
 */
data class AuthorDonateInfo(
    val userIdPublisher: String,
    val authorName: String,
    val isAcceptDonate: Boolean
)
