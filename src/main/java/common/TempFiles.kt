package common

/**
 * Removes the copy of the last picked image that was made for cropping.
 */
fun deleteTempFile() = app.event.deleteTempFile()
