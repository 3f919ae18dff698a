package app.util

/**
 * value when this is true, null otherwise; pairs with orDefault, e.g. compact.ifTrue(8).orDefault(6).
 */
fun <T> Boolean.ifTrue(value: T): T? = if (this) value else null
