package app.event

import java.text.Normalizer

/**
 * A name as the app shows and compares it: composed Unicode form (NFC, so text typed with
 * combining marks matches its precomposed form), runs of white space made one space, trimmed.
 * Null gives "".
 */
fun String?.normalize(): String {
    if (this == null) return ""
    return Normalizer.normalize(this, Normalizer.Form.NFC).replace(Regex("\\s+"), " ").trim()
}
