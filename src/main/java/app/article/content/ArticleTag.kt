package app.article.content

/** A tag a writer puts on a chapter. */
data class ArticleTag(val name: String)
