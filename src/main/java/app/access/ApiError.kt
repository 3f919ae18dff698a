package app.access

import com.dorvoza.readawrite.dataaccess.webservice.common.Status

/**
 * A failed call to the web API, as screens show it: the server under maintenance (its message is
 * meant for the user), or any other failure with its code and message.
 */
sealed class ApiError(open val message: String) {
    data class ServerMaintenance(override val message: String) : ApiError(message)
    data class Failure(val code: Int, override val message: String) : ApiError(message)

    companion object {
        /** The error a failed call's status stands for. */
        @JvmStatic
        fun from(status: Status): ApiError {
            val message = status.message ?: status.description ?: ""
            return if (status.code == Status.SERVER_MAINTENANCE_STATUS_CODE) {
                ServerMaintenance(message)
            } else {
                Failure(status.code, message)
            }
        }
    }
}
