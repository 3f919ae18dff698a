package app.event

/**
 * The value as a plain boolean: null counts as false.
 */
fun Boolean?.toBoolean(): Boolean = this == true
