/*
 * Sealed result type: either a plain success or a failure that carries a message.
 */
package app.article.category

sealed class Outcome {
    object Success : Outcome()
    data class OtherFailure(val message: String) : Outcome()
}
