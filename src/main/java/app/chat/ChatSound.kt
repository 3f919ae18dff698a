package app.chat

/**
 * Marks a view contract of the article screens (see app.article.contract.ArticleActions); the
 * contracts that extend it name the calls.
 */
interface ChatSound
