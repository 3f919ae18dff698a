package common

/**
 * Marks a listener of items on an article list (banners among them).
 */
interface ArticleViewModel
