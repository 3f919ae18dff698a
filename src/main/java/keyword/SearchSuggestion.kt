package keyword

/**
 * One suggestion under the search field: the text shown, the tag it stands for (null for a plain keyword), whether it is a
 * keyword the user searched before as typed (isExact) and whether it matches the typed text
 * exactly (isExactMatch).
 */
data class SearchSuggestion(
    val text: String,
    val tag: String?,
    val isExact: Boolean,
    val isExactMatch: Boolean
)
