package utils

/**
 * Checks of what a publisher types for the publisher page: its display name and its page id.
 */

private const val MAX_NAME_LENGTH = 50
private val PAGE_ID = Regex("^[a-z0-9](?:[a-z0-9-]{1,28}[a-z0-9])$")

/**
 * True for a name that is blank, longer than 50 characters, or holds line breaks or other
 * control characters.
 */
fun isInvalidName(name: String): Boolean =
    name.isBlank() || name.length > MAX_NAME_LENGTH || name.any { it.isISOControl() }

/**
 * True for a page id that is not 3 to 30 lower-case letters, digits and inner hyphens, the form
 * a page address takes.
 */
fun isInvalidId(id: String): Boolean = !PAGE_ID.matches(id)
