package app.article.content

/**
 * One character of a chat novel as its content file lists it, the page that introduces the
 * character in the story's lists and editor. [id] is the character's number in the file,
 * [imagePath] its picture (empty for none), [color] the colour of its messages; the main
 * character is the one whose messages stand on the right.
 */
data class ChatCharacter(
    val id: Int,
    val name: String,
    val imagePath: String = "",
    val isMainCharacter: Boolean = false,
    val color: String? = null
)
