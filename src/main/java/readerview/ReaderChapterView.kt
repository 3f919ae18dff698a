package readerview

/** The view of one chapter inside the reader's list; the reader holds the one shown. */
class ReaderChapterView
