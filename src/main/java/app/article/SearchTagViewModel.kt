package app.article

/** The tag a tag search starts from, and the text typed to search tags. */
data class SearchTagViewModel(val tagName: String, val query: String = "")
