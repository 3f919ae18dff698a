package listitem

/**
 * Where the reader is: whether the chapter is shown to its end, and the guid of the chapter shown
 * (null before one loads).
 */
data class ReaderState(val isAtEnd: Boolean, val chapterGuid: String?)
