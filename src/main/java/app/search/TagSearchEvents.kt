package app.search

/**
 * Marks a presenter that answers the events of a tag search screen; the tag search contract adds
 * the members.
 */
interface TagSearchEvents
