package app.article

/**
 * An item that stands for one story, known by its id (obriZa).
 */
interface ArticleInfo {
    fun getObriZa(): String?
}
