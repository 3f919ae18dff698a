package app.reader.error

/**
 * Turns the errors of content and account requests into what a screen shows.
 */
object ErrorMapper {

    private const val UNKNOWN_ERROR = "Unknown error"

    /**
     * The result to show for error: its message, or its code when showCode is set and the error
     * carries no message. Null when the error says there is no content.
     */
    @JvmStatic
    fun map(error: Any, showCode: Boolean): ErrorResult? {
        return when (error) {
            is String -> if (error.isBlank()) null else ErrorResult.Message(error)
            is Throwable -> ErrorResult.Message(error.message ?: UNKNOWN_ERROR)
            else -> {
                val text = error.toString()
                if (showCode) ErrorResult.Code(text) else ErrorResult.Message(text)
            }
        }
    }

    /** The text to show for error; an error without text gives a general message. */
    @JvmStatic
    fun message(error: Any?): String {
        return when (error) {
            null -> UNKNOWN_ERROR
            is String -> error.ifBlank { UNKNOWN_ERROR }
            is Throwable -> error.message ?: UNKNOWN_ERROR
            else -> error.toString()
        }
    }
}
