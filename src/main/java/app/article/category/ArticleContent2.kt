package app.article.category

/**
 * Wraps one content string as given, with no checks.
 */
class ArticleContent2(val content: String)
