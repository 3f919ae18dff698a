package com.dorvoza.readawrite.ui.melridor

/**
 * What [ProfanityChecker] found in a text.
 */
sealed class ProfanityCheckResult {
    /** The text holds word, a word writers may not use in a title. */
    data class Found(val word: String) : ProfanityCheckResult()

    object NotFound : ProfanityCheckResult()

    /** There was no text to check. */
    object Empty : ProfanityCheckResult()
}
