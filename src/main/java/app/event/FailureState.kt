package app.event

import app.access.ApiError

/**
 * The message a failure state row shows for [failure]: the server's own text, or null to show the
 * row's default text when the server sent none.
 */
fun generateFailureState(failure: ApiError): String? = failure.message.takeIf { it.isNotBlank() }
