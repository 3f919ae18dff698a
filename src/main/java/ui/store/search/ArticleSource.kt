package ui.store.search

/**
 * Where the articles of a store search page come from: the user's shelf, or articles the user
 * may also like.
 */
enum class ArticleSource {
    ARTICLE_FROM_MY_SHELF,
    ARTICLE_FROM_YOU_MAY_ALSO_LIKE
}
