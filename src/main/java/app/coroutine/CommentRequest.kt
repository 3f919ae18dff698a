package app.coroutine

import app.access.ResultCallback

/**
 * A comment request not yet sent: execute sends it and reports its outcome to callback once.
 */
fun interface CommentRequest {
    fun execute(callback: ResultCallback<Boolean?>)
}
