package app.reader.settings

/** How a cartoon chapter is read: page by page (MANGA) or as one long strip (WEBTOON). */
enum class CartoonReaderType {
    MANGA,
    WEBTOON
}
