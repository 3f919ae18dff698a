package comments

/** Why editing a paragraph comment or reply failed: the server's [Failure.Message] or its [Failure.Code]. */
sealed class EditReplyResult {
    sealed class Failure : EditReplyResult() {
        class Message(val message: String) : Failure()
        class Code(val code: Int) : Failure()
    }
}
