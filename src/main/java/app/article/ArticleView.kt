package app.article

/**
 * Marks a view that shows an article (see app.article.view.ReadingView); the contracts that extend
 * it name the calls.
 */
interface ArticleView
