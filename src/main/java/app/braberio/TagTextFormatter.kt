package app.braberio

import app.event.normalize

/**
 * A tag name as typed, made the name it is saved under: the leading '#' marks dropped and the
 * text normalised (one space between words, trimmed). Null gives null.
 */
object TagTextFormatter {
    fun format(text: String?): String? = text?.trim()?.trimStart('#')?.normalize()
}
