package events

/**
 * Posted when the reader's line spacing setting changes.
 */
class LineSpaceChangedEvent(val lineSpace: Int)
