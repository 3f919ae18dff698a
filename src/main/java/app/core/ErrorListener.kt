package app.core

/**
 * Taps on an error row's retry.
 */
interface ErrorListener {
    fun onRetryClicked()
}
