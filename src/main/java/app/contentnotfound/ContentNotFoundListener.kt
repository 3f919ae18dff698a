package app.contentnotfound

import app.common.RefreshableAdapter

/**
 * Adds a retry action to the refreshable adapter contract.
 */
interface ContentNotFoundListener: RefreshableAdapter {
    fun onRetry()
}
