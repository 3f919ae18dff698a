package app.braberio.reader

/**
 * Text sizes of chat-novel messages.
 */
object BrabeRioFontUtils {
    /**
     * The size a message draws at: the user's size plus what the chosen reader font adds.
     */
    @JvmStatic
    fun calculateFontSize(defaultSize: Float, extraSize: Float): Float = defaultSize + extraSize
}
