package comments

/** Why posting a paragraph reply failed: the server's [Failure.Message], its [Failure.Code], or nothing said. */
sealed class ReplyCommentResult {
    sealed class Failure : ReplyCommentResult() {
        class Message(val message: String) : Failure()
        object Blank : Failure()
        class Code(val code: Int) : Failure()
    }
}
