package billing.model

import app.access.AppError

/**
 * A purchase the app's server did not accept: the server's error, the step and where it came from.
 */
data class ServerError(
    val error: AppError,
    val step: BillingStep,
    val origin: FailureOrigin
)
