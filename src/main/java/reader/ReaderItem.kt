package reader

/** One block of a chapter as the reader lists it: its place in the chapter and its text. */
data class ReaderItem(
    val position: Int,
    val text: String
)
