package app.braberio.social

/**
 * How a chat novel's social post page is laid out: the post heads the page with its comments under
 * it (Header), the post is a plain card with its comments (Plain), or the post closes the page
 * with its time (Footer).
 */
enum class TagDelegate {
    Header,
    Plain,
    Footer,
}
