package readeritems

/**
 * The top of a picture of shared messages: the book, the episode and the author, on the reader's
 * background (dark or not, in the given theme colour; empty for the default).
 */
data class ShareHeader(
    val book: String,
    val episode: String,
    val author: String,
    val isDarkBackground: Boolean,
    val themeColor: String
)
