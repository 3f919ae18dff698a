package menu

/**
 * Choices of the article detail's more menu.
 */
enum class ArticleMenuAction { REPORT, COMMENT, RATING, SHARE_ARTICLE, ALL_RESET_CHAT }
