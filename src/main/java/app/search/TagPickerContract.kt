package app.search

/**
 * Marks a presenter that picks tags; the tag search contract adds the members.
 */
interface TagPickerContract
