/*
 * Event holding the text content of a saved publisher intro.
 */
package app.article.category

class PublisherIntroSavedEvent(val content: String)
