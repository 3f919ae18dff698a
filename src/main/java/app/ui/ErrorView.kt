package app.ui

/**
 * Marks a view that shows errors (see app.article.view.ReadingView); the contracts that extend it
 * name the calls.
 */
interface ErrorView
