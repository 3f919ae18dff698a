package app.readingevent

/**
 * Posted on the event bus when downloaded or read chapters change, so screens that list what the
 * user is reading (continue reading, shelves) load it again.
 */
class DownloadEvent
