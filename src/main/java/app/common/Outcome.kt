package app.common

/** The result of a call: a failure value of type F or a success value of type S. */
sealed class Outcome<out F, out S> {
    data class Failure<out F>(val value: F) : Outcome<F, Nothing>()
    data class Success<out S>(val value: S) : Outcome<Nothing, S>()
}
