/*
 * Screen callbacks: closing the screen, and expanding a comment to show its replies.
 */
package app.braberio.social

interface BrabeRioSocialView : BrabeRioSocialCloseListener {
    fun onCommentAdded(comment: BrabeRioSocialComment)
}
