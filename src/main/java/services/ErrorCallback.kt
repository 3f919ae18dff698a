package services

/** The failure half of a callback: an error code and body, or the server being under maintenance. */
interface ErrorCallback<T> {
    fun onFailure(errorCode: Int, errorBody: String?, exception: Throwable)
    fun onServerMaintenance(message: String)
}
