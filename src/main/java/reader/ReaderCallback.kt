package reader

/** Hears an article picked from the reader (e.g. a related article). */
interface ReaderCallback {
    fun onArticleSelected(obriZa: String)
}
