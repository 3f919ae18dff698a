/*
 * Single-method listener called through onRetry, with no arguments and no result.
 */
package app.braberio

interface RetryListener {
	fun onRetry()
}
