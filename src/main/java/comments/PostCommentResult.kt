package comments

/** Why posting a paragraph comment failed: the server's [Failure.Message], its [Failure.Code], or nothing said. */
sealed class PostCommentResult {
    sealed class Failure : PostCommentResult() {
        class Message(val message: String) : Failure()
        object Blank : Failure()
        class Code(val code: Int) : Failure()
    }
}
