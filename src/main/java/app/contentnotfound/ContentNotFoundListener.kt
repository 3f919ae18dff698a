/*
 * Adapter contract that adds a retry callback to a refreshable adapter.
 */
package app.contentnotfound

import base.RefreshableAdapter

interface ContentNotFoundListener: RefreshableAdapter {
    fun onRetry()
}
