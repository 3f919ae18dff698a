package app.report

/** Whether a comment's replies are shown under it in the list. */
sealed class ReplyState {
    object Expanded : ReplyState()
    object Collapsed : ReplyState()
}
