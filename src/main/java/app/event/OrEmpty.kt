package app.event

/** The text, or "" when it is null. */
fun orEmpty(text: String?): String = text ?: ""
