package events

import app.event.SortOrder

/**
 * Posted when the user's chapter sort order changes.
 */
class SortOrderChangedEvent(val order: SortOrder)
