package app.model

/**
 * Posted when a store search closes: whether any article was picked in it.
 */
data class SearchStateEvent(val hasSelectedArticles: Boolean)
