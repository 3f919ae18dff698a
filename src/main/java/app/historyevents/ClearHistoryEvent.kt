package app.historyevents

/**
 * Asks the reading-history screens to drop entries: every one when [isClearAll], otherwise the
 * articles in [articleGuids].
 */
class ClearHistoryEvent(val isClearAll: Boolean, val articleGuids: List<String>? = null)
