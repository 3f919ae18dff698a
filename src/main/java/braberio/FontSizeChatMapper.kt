package braberio

/**
 * A chat-novel editing screen whose save button follows whether there is anything to save.
 */
interface FontSizeChatMapper {
    fun setSaveEnabled(isEnabled: Boolean)
}
