package categories

/**
 * One choice of a category select view.
 */
interface SelectableItem
