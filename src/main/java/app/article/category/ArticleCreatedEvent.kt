package app.article.category

/** Posted on the bus once a new article exists on the server, so lists of the writer's novels reload. */
class ArticleCreatedEvent
