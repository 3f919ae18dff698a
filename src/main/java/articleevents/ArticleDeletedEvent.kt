package articleevents

/** Posted on the bus after the writer deletes the article [obriZa]. */
data class ArticleDeletedEvent(val obriZa: String)
