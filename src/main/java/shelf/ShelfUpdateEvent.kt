package shelf

/**
 * Posted after a shelf sync; [isUpdate] is true when the server had changes.
 */
class ShelfUpdateEvent(val isUpdate: Boolean)
