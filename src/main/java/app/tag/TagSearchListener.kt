package app.tag

/**
 * Told what the writer does in a tag search field: the text typed, the field's focus, and a name
 * sent with the keyboard's done key.
 */
interface TagSearchListener {
    fun onSearchTextChanged(searchText: String)

    fun onSearchFocusChanged(hasFocus: Boolean, currentText: String)

    fun onTagSubmitted(text: String)
}
