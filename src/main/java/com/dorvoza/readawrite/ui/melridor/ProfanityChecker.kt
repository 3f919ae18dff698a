package com.dorvoza.readawrite.ui.melridor

import app.event.AppContextHolder
import com.dorvoza.readawrite.R
import java.util.Locale

/**
 * Checks a novel's title against the words writers may not use (the profanity_words resource),
 * ignoring case.
 */
object ProfanityChecker {

    private val words: List<String> by lazy {
        AppContextHolder.getInstance().context.resources
            .getStringArray(R.array.profanity_words)
            .map { it.lowercase(Locale.ROOT) }
            .filter { it.isNotBlank() }
    }

    fun check(text: String?): ProfanityCheckResult {
        if (text.isNullOrBlank()) return ProfanityCheckResult.Empty
        val lower = text.lowercase(Locale.ROOT)
        val word = words.firstOrNull { lower.contains(it) } ?: return ProfanityCheckResult.NotFound
        return ProfanityCheckResult.Found(word)
    }
}
