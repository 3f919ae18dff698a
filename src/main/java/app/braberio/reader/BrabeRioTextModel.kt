package app.braberio.reader

/**
 * Narration line of a chat-novel chapter, not spoken by any character.
 */
data class BrabeRioTextModel(
    override val id: Int,
    val message: String,
) : BrabeRioItemModel {
    /** The narration's text, as the editor's row reads it. */
    val name: String
        get() = message
}
