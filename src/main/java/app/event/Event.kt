package app.event

/**
 * A value sent once through LiveData, such as a message or a navigation step: it is handed out
 * the first time it is asked for and not again, so a returning observer (for example after a
 * rotation) does not act on it twice.
 */
open class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * The content the first time this is called, null on every later call.
     */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
