package util

import app.event.ResourceUtils
import com.dorvoza.readawrite.R
import core.SearchErrorType

/**
 * The text shown for a failed search: the server's own message, or the connection-failed text
 * when no answer came back.
 */
fun getErrorMessage(errorType: SearchErrorType): String = when (errorType) {
    is SearchErrorType.ServerError -> errorType.message
    is SearchErrorType.NetworkError -> ResourceUtils.getString(R.string.connection_failed_message)
}
