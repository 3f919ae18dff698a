package app.article

import app.list.ItemContent

/**
 * The content of an article, as a pager entry that has a page of its own. Lists that page through
 * articles accept only entries of this kind.
 */
interface ArticleContent : ItemContent
