package article

/**
 * Posted on the event bus after a work's details were saved, so screens showing it reload it.
 */
data class ArticleUpdatedEvent(val obriZa: String)
