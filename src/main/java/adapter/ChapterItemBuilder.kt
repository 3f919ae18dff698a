package adapter

/** Builds the rows of a chapter for the reader's list; the reader makes one when first asked. */
class ChapterItemBuilder
