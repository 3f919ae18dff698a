package comments

/**
 * What the comment box's check of a new comment found: [Ignored] lets the comment go on to be
 * sent, [Success] means there is nothing left to send, [TooLong] names the limit it went past and
 * [Blank] is a comment with no text.
 */
sealed class CommentValidationResult {
    object Success : CommentValidationResult()
    object Ignored : CommentValidationResult()
    object Blank : CommentValidationResult()
    class TooLong(val maxLength: Int) : CommentValidationResult()
}
