package app.sync

/**
 * Posted after a bookmark sync; [isUpdate] is true when the server had changes.
 */
class SyncEvent(val isUpdate: Boolean)
