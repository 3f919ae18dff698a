package app.article.usecase

/**
 * Limits a draft save checks: the most characters the content may hold, and whether an over-long
 * content is cut to fit rather than refused.
 */
data class ReadingSettings(val maxCharacters: Int, val trimToFit: Boolean)
