package app.articles.store

/**
 * The outcome of a store request: its data, or the message of what went wrong. onSuccess and
 * onError run their block for their own case and return the result, so they chain.
 */
sealed class StoreResult<out T> {
    class Success<out T>(val data: T) : StoreResult<T>()
    class Error(val message: String) : StoreResult<Nothing>()

    inline fun onSuccess(block: (T) -> Unit): StoreResult<T> {
        if (this is Success) block(data)
        return this
    }

    inline fun onError(block: (String) -> Unit): StoreResult<T> {
        if (this is Error) block(message)
        return this
    }
}
