package app.event

/**
 * This colour as six uppercase hex digits without the alpha byte, as fan tags are stored.
 */
fun Int.colorToHex(): String = colorToHex(this)
