package app.articlesize

/**
 * How many articles a store request asks for.
 */
enum class ArticleSize(val count: Int) {
    SMALL(12),
    NORMAL(24),
}
