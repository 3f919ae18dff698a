package articlelist

import app.articlelist.SelectionTarget

/**
 * Posted when articles are added to or removed from the shelf: [isAdded] for an add, otherwise
 * [target] names the articles removed (null when unknown).
 */
class ArticleListUpdateEvent(val isAdded: Boolean, val target: SelectionTarget?)
