package app.reader.error

/**
 * What a screen shows for a failed request: a message to read, or a code when the error has no
 * words of its own.
 */
sealed class ErrorResult {

    class Message(private val text: String) : ErrorResult() {
        fun message(): String = text
    }

    class Code(private val value: String) : ErrorResult() {
        fun code(): String = value
    }
}
