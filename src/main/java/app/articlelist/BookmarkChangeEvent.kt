package app.articlelist

/**
 * Posted when chapter bookmarks change: [isAdded] for an add, otherwise [target] names the
 * chapters removed (null when unknown).
 */
class BookmarkChangeEvent(val isAdded: Boolean, val target: SelectionTarget?)
