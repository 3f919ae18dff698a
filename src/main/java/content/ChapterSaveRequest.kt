package content

/**
 * What a chapter's loaded content carries for saving it again, and what a chapter shares.
 */
class ChapterSaveRequest private constructor() {

    /** How loaded content is saved back; null when it is not kept. */
    sealed class Mode

    /** The downloaded file the content came from, so a later save matches it. */
    data class Payload(
        val optKey: String?,
        val fileName: String?,
        val userId: String?,
        val password: String?,
        val articleKey: String?
    ) : Mode()

    /** What the share sheet offers for a chapter. */
    data class SocialShareData(
        val title: String?,
        val url: String?
    )
}
