package app.access

/**
 * A failed web-service call: the status code of the reply (negative when the call never reached
 * the server) and the text to show for it.
 */
data class GenericWebServiceFailure(val code: Int, val message: String)
