package app.article.category

/** Posted on the bus after an article's author details were changed. */
class AuthorInfoUpdatedEvent
