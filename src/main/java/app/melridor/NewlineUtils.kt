package app.melridor

/**
 * Replaces all newline characters with a single space.
 */
fun String.toSingleLine(): String = replace("\n", " ")
