package app.userevents

/**
 * Posted when the user's blocked-publisher list changes, so lists showing articles re-check them.
 */
class BlockPublisherEvent
