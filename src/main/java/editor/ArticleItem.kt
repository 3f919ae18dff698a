package editor

/** One block of a chapter in the editor: its kind (text, image, ...) and its content. */
data class ArticleItem(
    val type: Int,
    val content: String
)
