/*
 * Turns a ResultCallback with no payload into two lambdas. Success runs successAction, and any
 * failure runs failureAction without its error details.
 */
package app.melridor

import app.access.ResultCallback

internal class ArticleSaveCallback(
    private val successAction: () -> Unit,
    private val failureAction: () -> Unit
) : ResultCallback<Void> {

    override fun onSuccess(value: Void?) {
        successAction()
    }

    override fun onFailure(errorCode: Int, errorTitle: String?, errorMessage: Throwable?) {
        failureAction()
    }
}
