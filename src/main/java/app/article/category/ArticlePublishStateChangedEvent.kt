package app.article.category

/**
 * Posted on the bus after an article's published state changed. Both fields are private with no
 * accessors, so only this class reads them.
 */
class ArticlePublishStateChangedEvent(
    private val obriZa: String,
    private val isPublished: Boolean,
)
